/*
 * Builds the launcher through create, start and resume, runs queued main-thread work, then prints
 * the window title and each part row indented by two spaces; it asserts nothing, so it passes
 * whenever startup does not throw.
 */
package app.syllabus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import in.naskar.achal.upscsyllabusandinformation.MainActivity;
import in.naskar.achal.upscsyllabusandinformation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's example: starts the app as Android does and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getTitle());
        ListView parts = activity.findViewById(R.id.list);
        for (int i = 0; i < parts.getCount(); i++) {
            System.out.println("  " + parts.getItemAtPosition(i));
        }
    }
}
