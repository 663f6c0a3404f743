/*
 * Lists the titles from the work table whose heading equals the part saved under
 * "com.example.reader.gitabengali._ID", the key PartListFragment writes on a click. Before
 * querying, a temporary helper makes sure the bundled database file exists and opens. The query
 * then runs through the shared DatabaseHelper instance. Tapping a title saves it under the
 * courseadapter key and opens Items with the row position as an extra, and the activity title is
 * set to the part.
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

import in.naskar.achal.upscsyllabusandinformation.Items;
import in.naskar.achal.upscsyllabusandinformation.R;

import java.io.IOException;
import java.util.ArrayList;

public class CourseListFragment extends Fragment {

    public CourseListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_list_layout, container, false);
    }

    @Override
    @SuppressLint("Range")
     public void onViewCreated(View view, Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(requireContext());

        // Until a part has been picked this is "", so the query below looks for rows with an empty
        // heading.
        String part = preferences.getString("com.example.reader.gitabengali._ID", "");

        ArrayList al_name = new ArrayList();

        ListView list1 = view.findViewById(R.id.list1);

        // This helper only copies the asset when the file is missing and opens it read-only once,
        // so a missing or unopenable file fails here rather than in the query; it is closed before
        // the shared instance is used.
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

        // The singleton's connection is not closed here, so it stays open for the other screens;
        // its getWritableDatabase also replaces the file with the asset after a version raise.
        SQLiteDatabase catalogDb = DatabaseHelper.getInstance(requireContext()).getWritableDatabase();
        // GROUP BY title keeps one row per distinct title, so a title repeated under one heading
        // is listed once.
        Cursor catalogCursor = catalogDb.rawQuery("SELECT title FROM work WHERE heading = ? GROUP BY title ORDER BY `_id` ", new String[]{part});
        // With no rows no adapter is set, so the list stays empty and the click listener has
        // nothing to fire on.
        if (catalogCursor.getCount() == 0) {
            Toast.makeText(getActivity(), "No Data to show",
                    Toast.LENGTH_LONG).show();

        } else {
            while (catalogCursor.moveToNext()) {
                al_name.add(catalogCursor.getString(catalogCursor.getColumnIndex("title")));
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
                                "com.example.reader.rabindrasamagra.courseadapter._IDA",
                                selectedFromList);
                        editor.apply();
                        Intent intent = new Intent(getActivity(),
                                Items.class);
                        // For an ArrayAdapter the item id is its position, so the extra is the row
                        // index as text, for example "2" for the third title.
                        intent.putExtra("com.example.reader.rabindrasamagra.courseadapter._IDA", String.valueOf(id));
                        startActivity(intent);
                    }
                });
        getActivity().setTitle(part);
    }

}
