/*
 * Feeds a pager with one StoryPageFragment for each prose story in the part saved under
 * "com.example.reader.gitabengali._ID". getCount rereads those stories from the shared database
 * every time it is called and keeps them in a field. getItem builds its page from that list, so
 * getCount must have run before getItem.
 */
package app.syllabus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class StoryPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    private ArrayList<String> stories;

    public StoryPagerAdapter(final FragmentManager fm, final Context context) {
        super(fm);
        this.context = context;
    }

    @SuppressLint("Range")
    @Override
    public int getCount() {
        // An unset part gives "", so the query finds only rows with an empty part2.
        String part = PreferenceManager.getDefaultSharedPreferences(context).getString("com.example.reader.gitabengali._ID", "");
        SQLiteDatabase catalogDb = DatabaseHelper.getInstance(context).getWritableDatabase();
        stories = new ArrayList<>();
        final Cursor catalogCursor = catalogDb.rawQuery("SELECT story FROM prose WHERE part2= ?", new String[]{part});
        while (catalogCursor.moveToNext()) {
            stories.add(catalogCursor.getString(catalogCursor.getColumnIndex("story")));
        }
        catalogCursor.close();
        return stories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The page gets its story through its arguments, from which the pager restores it.
        Bundle args = new Bundle();
        args.putString("story", stories.get(position));
        Fragment page = new StoryPageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Positions start at zero, so page 0 is titled " 1" and page 4 is titled " 5".
        return " " + (1 + position);
    }
}
