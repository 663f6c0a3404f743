/*
 * Lists the story column of prose rows whose part2 matches the part saved under
 * "com.example.reader.gitabengali._ID", in _id order. Setup mirrors the other list screens: a
 * temporary helper makes sure the database file exists and opens, and the shared DatabaseHelper
 * then runs the query. A tap saves the story under the itemsadapter key and opens SwipeNav with
 * the row position. The activity title shows the part.
 */
package app.syllabus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import in.naskar.achal.upscsyllabusandinformation.R;
import in.naskar.achal.upscsyllabusandinformation.SwipeNav;

import java.io.IOException;
import java.util.ArrayList;

public class StoryListFragment extends Fragment {

    public StoryListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the course list layout, which holds the list1 view found below.
        return inflater.inflate(R.layout.course_list_layout, container, false);
    }

    @Override
    @SuppressLint("Range")
     public void onViewCreated(View view, Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(requireContext());
        // PartListFragment writes this key on a click, and StoryPagerAdapter reads the same key,
        // so both see the same part.
        String part = preferences.getString("com.example.reader.gitabengali._ID", "");

        ArrayList al_name = new ArrayList();

        ListView list1 = view.findViewById(R.id.list1);

        // The helper here only guarantees the file is present and openable; it is closed, and the
        // singleton below does the reading.
        DatabaseHelper dbHelper = new DatabaseHelper(requireContext());
        try {
            dbHelper.checkDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {

            dbHelper.openDatabase();

        } catch (SQLException sqle) {

            throw sqle;

        }
        dbHelper.close();

        SQLiteDatabase catalogDb = DatabaseHelper.getInstance(requireContext()).getWritableDatabase();
        // There is no GROUP BY here, so each prose record in the part gets its own row, even when
        // story names repeat.
        Cursor catalogCursor = catalogDb.rawQuery("SELECT story FROM prose WHERE part2 = ? ORDER BY `_id` ", new String[]{part});

        // An empty or unmatched part gives no rows, so a toast shows and the list is left without
        // an adapter.
        if (catalogCursor.getCount() == 0) {
            Toast.makeText(getActivity(), "No Data to show",
                    Toast.LENGTH_LONG).show();

        } else {
            while (catalogCursor.moveToNext()) {
                al_name.add(catalogCursor.getString(catalogCursor.getColumnIndex("story")));
            }

            list1.setAdapter(new ArrayAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, al_name));
        }
        catalogCursor.close();

        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
                    {
                        SharedPreferences preferences = PreferenceManager
                                .getDefaultSharedPreferences(requireContext());
                        String selectedFromList = (String) (parent.getItemAtPosition(position));
                        SharedPreferences.Editor editor = preferences
                                .edit();
                        editor.putString(
                                "com.example.reader.rabindrasamagra.itemsadapter._IDAI",
                                selectedFromList);
                        editor.apply();
                        Intent intent = new Intent(getActivity(),
                                SwipeNav.class);
                        // The extra is the row position as text, because an ArrayAdapter's id is
                        // its position; the fifth story, for example, sends "4".
                        intent.putExtra("com.example.reader.rabindrasamagra.itemsadapter._IDAI", String.valueOf(id));
                        startActivity(intent);
                    }
                });
        getActivity().setTitle(part);
    }
}
