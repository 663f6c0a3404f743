package app.syllabus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.naskar.achal.upscsyllabusandinformation.R;

public class NavListFragment extends Fragment {

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        // A new PartListFragment is handed over with the fragment12 container each time this view
        // is created.
        FragmentManager localFragmentManager = this.t_2;
        BackStackRecord localFragmentTransaction = new BackStackRecord(localFragmentManager);
        localFragmentTransaction.b(R.id.fragment12, new PartListFragment());
        localFragmentTransaction.h();
        // Same title as PartListFragment sets.
        this.f().setTitle(A(R.string.allList));
    }

    public NavListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.nav_lis_layout, paramViewGroup, false);
    }
}
