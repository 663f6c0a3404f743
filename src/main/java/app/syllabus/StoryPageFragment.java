/*
 * Inflates one pager page and puts the string stored under "story" in the fragment's arguments
 * into its text view; requireArguments throws if the adapter gave no arguments.
 */
package app.syllabus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.naskar.achal.upscsyllabusandinformation.R;

/**
 * One page of SwipeNav: shows the story that StoryPagerAdapter puts in its arguments.
 */
public class StoryPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the pager
        // itself.
        View page = inflater.inflate(R.layout.story_page, container, false);
        ((TextView) page.findViewById(R.id.story)).setText(requireArguments().getString("story"));
        return page;
    }
}
