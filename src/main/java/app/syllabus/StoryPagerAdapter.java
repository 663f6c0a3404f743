package app.syllabus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j0_2;

import java.util.ArrayList;

public class StoryPagerAdapter extends j0_2 {
    public Context context;

    public StoryPagerAdapter(final FragmentManager fm, final Context context) {
        super(fm);
        this.context = context;
    }

    @SuppressLint("Range")
    @Override
    public int c() {
        String id = PreferenceManager.getDefaultSharedPreferences(context).getString("com.example.reader.gitabengali._ID", "");
        SQLiteDatabase catalogDb = DatabaseHelper.getInstance(context).getWritableDatabase();
        final ArrayList<String> stories = new ArrayList<>();
        // Same filter as StoryListFragment, so the count matches that list.
        final Cursor catalogCursor = catalogDb.rawQuery("SELECT story FROM prose WHERE part2= ?", new String[]{id});
        while (catalogCursor.moveToNext()) {
            stories.add(catalogCursor.getString(catalogCursor.getColumnIndex("story")));
        }
        catalogCursor.close();
        return stories.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles are one-based: position 0 shows " 1".
        return " " + (1 + position);
    }
}
