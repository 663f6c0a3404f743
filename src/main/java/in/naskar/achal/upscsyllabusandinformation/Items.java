/*
 * Only sets the layout; the fragments declared there load the chosen part's data and handle taps,
 * and a title tap starts this same activity again.
 */
package in.naskar.achal.upscsyllabusandinformation;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The screen of the chosen part: its stories (StoryListFragment) above the titles under it
 * (CourseListFragment).
 */
public class Items extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items);
    }
}
