/*
 * Shows each distinct part2 value from the prose table as a list. Its view setup first enlarges
 * the cursor window, then makes sure the bundled database exists and opens, and then queries
 * through the shared DatabaseHelper. A tap stores the chosen part under
 * "com.example.reader.gitabengali._ID" and opens Items. CourseListFragment, StoryListFragment and
 * StoryPagerAdapter read that key back.
 */
package app.syllabus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorWindow;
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
import java.lang.reflect.Field;
import java.util.ArrayList;

public class PartListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nav_list_layout, container, false);
    }

    @Override
    @SuppressLint("Range")
    public void onViewCreated(View view, Bundle savedInstanceState){

        // Enlarge the cursor window so that large rows can be read.
        try {
            // Writes the private static window size by reflection, setting it to 100 * 1024 * 1024
            // bytes (100 MiB). If the field is absent or inaccessible, the exception is printed
            // and the default size stays.
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 100 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList al_name = new ArrayList();
        ListView items = view.findViewById(R.id.list);
        // A helper used only to copy the asset when it is missing and to test-open it read-only;
        // it is closed before the shared instance serves the query.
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
        // Grouping on part2 yields each part once, however many stories share it.
        Cursor catalogCursor = catalogDb.rawQuery(
                "SELECT part2 FROM prose GROUP BY part2 ORDER BY _id", new String[]{});

        // When nothing comes back, only a toast appears and no adapter is set.
        if (catalogCursor.getCount() == 0) {
            Toast.makeText(getActivity(), "No Data to show",
                    Toast.LENGTH_LONG).show();

        } else {
            while (catalogCursor.moveToNext()) {
                al_name.add(catalogCursor.getString(catalogCursor.getColumnIndex("part2")));
            }

            items.setAdapter(new ArrayAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, al_name));
        }
        catalogCursor.close();

        items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
            {
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(requireContext());
                String selectedFromList = (String) (parent.getItemAtPosition(position));
                System.out.println("selected = " + selectedFromList);
                SharedPreferences.Editor editor = preferences.edit();
                // Stored before Items starts because the next screens look the part up by this
                // key; apply updates the in-memory preferences at once and writes to disk later.
                editor.putString("com.example.reader.gitabengali._ID", selectedFromList);
                editor.apply();
                itemView.setSelected(true);
                Intent intent = new Intent(getActivity(), Items.class);
                // The id of an ArrayAdapter row equals its position, for example "0" for the first
                // part.
                intent.putExtra("com.example.reader.gitabengali._ID", String.valueOf(id));
                startActivity(intent);
            }
        });
        getActivity().setTitle(getString(R.string.allList));
    }

}
