/*
 * Container screen that, once its view exists, puts a PartListFragment into the fragment12 slot of
 * its layout through the child fragment manager, so the part list follows this fragment's
 * lifecycle, and titles the activity with the allList string.
 */
package app.syllabus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.naskar.achal.upscsyllabusandinformation.R;

public class NavListFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment12, new PartListFragment());
        transaction.commit();
        this.getActivity().setTitle(getString(R.string.allList));
    }

    public NavListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nav_lis_layout, container, false);
    }
}
