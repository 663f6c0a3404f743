/*
 * Builds the story pager for the chosen part and moves to the tapped story, whose position arrives
 * as decimal text in the intent extra, for example "1" for the second story.
 */
package in.naskar.achal.upscsyllabusandinformation;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.syllabus.StoryPagerAdapter;

/**
 * Shows the stories of the chosen part page by page, opened at the story tapped in
 * StoryListFragment.
 */
public class SwipeNav extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_nav);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new StoryPagerAdapter(getSupportFragmentManager(), this));
        // The adapter is set first so the pager has pages to move to; a missing extra gives null,
        // and parseInt then throws.
        pager.setCurrentItem(Integer.parseInt(
                getIntent().getStringExtra("com.example.reader.rabindrasamagra.itemsadapter._IDAI")));
    }
}
