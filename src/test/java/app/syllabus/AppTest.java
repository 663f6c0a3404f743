/*
 * Drives the app end to end under Robolectric: the launcher's part list, a tap that records the
 * choice in default shared preferences and starts Items, the stories and titles there, and
 * SwipeNav paging through stories. The rest checks how the shared DatabaseHelper copies, keeps or
 * replaces the database file taken from the app's asset. Every screen goes through start, which
 * also drains the main looper, and each next screen gets the exact intent the previous tap
 * produced, so extras flow as on a device. The expected rows are those shipped in that asset.
 */
package app.syllabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import in.naskar.achal.upscsyllabusandinformation.Items;
import in.naskar.achal.upscsyllabusandinformation.MainActivity;
import in.naskar.achal.upscsyllabusandinformation.R;
import in.naskar.achal.upscsyllabusandinformation.SwipeNav;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The store that each tap writes the tapped part, title or story into; tests read it back
     * right after the tap.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void freshDatabaseHelper() {
        // The shared instance outlives a test; each test has a new database folder.
        DatabaseHelper.instance = null;
    }

    /**
     * Runs the activity through create, start and resume, then idles the main looper so posted
     * work such as fragment commits and toasts is done before any assert.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a row as a user would and returns the intent that the tap starts. */
    private static Intent tap(Activity activity, ListView list, int position) {
        // performItemClick returns false when the list has no click listener, so a missing
        // listener fails here; getNextStartedActivity removes the intent it returns and gives null
        // if the tap started nothing.
        assertTrue(shadowOf(list).performItemClick(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads rows through getItemAtPosition, so the result follows the adapter's display order; a
     * list without adapter counts zero and yields an empty list.
     */
    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    /**
     * Feeds the launcher's tap intent, extras included, straight into Items; position 1, for
     * example, opens the Main part.
     */
    private Items openPart(int position) {
        MainActivity main = start(MainActivity.class, null);
        return start(Items.class, tap(main, main.findViewById(R.id.list), position));
    }

    @Test
    public void launcherHandsPartListToNavListContainer() {
        MainActivity main = start(MainActivity.class, null);
        Fragment nav = main.getSupportFragmentManager().findFragmentById(R.id.nav);
        assertTrue(nav instanceof NavListFragment);
        assertTrue(nav.getChildFragmentManager().findFragmentById(R.id.fragment12) instanceof PartListFragment);
        // The launcher's title is the allList string resource, not a value from the data.
        assertEquals(main.getString(R.string.allList), main.getTitle().toString());
    }

    @Test
    public void partListShowsEachPartOnce() {
        MainActivity main = start(MainActivity.class, null);
        // The asset holds several story rows per part, so three names in this order show the
        // launcher lists each part once.
        assertEquals(Arrays.asList("Preliminary", "Main", "Interview"), rows(main.findViewById(R.id.list)));
    }

    @Test
    public void tappingPartStoresItAndStartsItems() {
        MainActivity main = start(MainActivity.class, null);
        Intent next = tap(main, main.findViewById(R.id.list), 1);
        // The part name goes to preferences while the intent carries only the position as text:
        // tapping row 1 stores Main and sends "1".
        assertEquals("Main", prefs.getString("com.example.reader.gitabengali._ID", null));
        assertEquals(Items.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("com.example.reader.gitabengali._ID"));
    }

    @Test
    public void itemsListsStoriesOfChosenPartInIdOrder() {
        Items items = openPart(1);
        assertEquals("Main", items.getTitle().toString());
        // Both Main stories appear, in the order of their ids.
        assertEquals(Arrays.asList(
                "The main stage has nine written papers, two of them qualifying only.",
                "An optional subject is chosen from a list and counts for two papers."),
                rows(items.findViewById(R.id.stories)));
    }

    @Test
    public void itemsListsTitlesUnderPartOnceAndTappingOneStartsItems() {
        Items items = openPart(0);
        ListView titles = items.findViewById(R.id.courses);
        List<Object> rows = rows(titles);
        // Titles are matched as a set since this test fixes no order; the size of 2 also shows
        // each title appears once.
        assertEquals(2, rows.size());
        assertTrue(rows.containsAll(Arrays.asList("General Studies", "Aptitude Test")));

        Intent next = tap(items, titles, 1);
        // The tapped title is stored under its own key and Items starts again, so one activity
        // serves both the part and the title level.
        assertEquals(rows.get(1), prefs.getString("com.example.reader.rabindrasamagra.courseadapter._IDA", null));
        assertEquals(Items.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tappingStoryStoresItAndStartsSwipeNav() {
        Items items = openPart(0);
        ListView stories = items.findViewById(R.id.stories);
        Intent next = tap(items, stories, 1);
        // The story's full text is stored while the intent carries its position, which SwipeNav
        // parses back into a page index.
        assertEquals(stories.getItemAtPosition(1),
                prefs.getString("com.example.reader.rabindrasamagra.itemsadapter._IDAI", null));
        assertEquals(SwipeNav.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("com.example.reader.rabindrasamagra.itemsadapter._IDAI"));
    }

    /**
     * Gets the fragment for the pager's current position through the adapter and reads its story
     * text; requireView throws if that page's view was never created.
     */
    private static CharSequence shownStory(ViewPager pager) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((TextView) page.requireView().findViewById(R.id.story)).getText();
    }

    @Test
    public void swipeNavOpensAtTappedStoryAndSwipesToNext() {
        Items items = openPart(0);
        ListView stories = items.findViewById(R.id.stories);
        SwipeNav swipe = start(SwipeNav.class, tap(items, stories, 1));
        ViewPager pager = swipe.findViewById(R.id.pager);
        PagerAdapter adapter = pager.getAdapter();
        // Part 0 has three stories, so three pages, and the tapped row 1 becomes the current page.
        assertEquals(3, adapter.getCount());
        assertEquals(1, pager.getCurrentItem());
        // The title strip is the pager's first child; page index 1 is titled " 2", with a leading
        // space.
        PagerTitleStrip strip = (PagerTitleStrip) pager.getChildAt(0);
        // The strip's middle text is the current page's title.
        assertEquals(" 2", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals(stories.getItemAtPosition(1), shownStory(pager).toString());

        pager.setCurrentItem(2);
        // Idling lets the pager create page 2 before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stories.getItemAtPosition(2), shownStory(pager).toString());
    }

    @Test
    public void firstStartCopiesAssetWhereHelperOpensItAndKeepsReadOnlyHandle() throws Exception {
        // Nothing exists before the first start, so starting the launcher must create the file
        // from the asset.
        File file = context.getDatabasePath("upcs_syllabus.db");
        assertFalse(file.exists());
        start(MainActivity.class, null);
        assertTrue(file.exists());
        DatabaseHelper shared = DatabaseHelper.getInstance(context);
        // getInstance keeps returning one helper until instance is cleared, which is why the
        // Before method resets it.
        assertSame(shared, DatabaseHelper.getInstance(context));
        assertEquals(file.getPath(), shared.getReadableDatabase().getPath());

        // A second helper opened directly holds its database field read-only; closing it keeps
        // that handle from outliving the test.
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.openDatabase();
        assertTrue(helper.database.isReadOnly());
        helper.close();
    }

    @Test
    public void existingFileIsNotReplacedAndEmptyQueryShowsToastWithoutAdapter() {
        // A file already in place with an empty prose table: the launcher keeps it instead of
        // copying the asset, finds no parts, shows the toast and leaves the list without adapter.
        File file = context.getDatabasePath("upcs_syllabus.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE prose(_id INTEGER PRIMARY KEY, part2 TEXT, story TEXT)");
        db.close();

        MainActivity main = start(MainActivity.class, null);
        assertEquals("No Data to show", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) main.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void partWithoutTitlesShowsToastAndStillListsStories() {
        // Part 2 has stories but no titles: the titles list gets the toast and no adapter, while
        // the stories list still fills with two rows.
        Items items = openPart(2);
        assertEquals("No Data to show", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) items.findViewById(R.id.courses)).getAdapter());
        assertEquals(2, rows(items.findViewById(R.id.stories)).size());
    }

    @Test
    public void olderFileIsReplacedByAssetWhenAppStartsButSameVersionStays() throws Exception {
        File file = context.getDatabasePath("upcs_syllabus.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE prose(_id INTEGER PRIMARY KEY, part2 TEXT, story TEXT)");
        db.execSQL("INSERT INTO prose(part2, story) VALUES('Old', 'An old story.')");
        // Version 7 equals the asset's, as the last check shows, so this file is kept and its
        // single part Old is listed.
        db.setVersion(7);
        db.close();
        MainActivity main = start(MainActivity.class, null);
        assertEquals(Arrays.asList("Old"), rows(main.findViewById(R.id.list)));

        // Closing the shared helper and clearing it makes the next start open the file anew, as
        // after a restart.
        DatabaseHelper.getInstance(context).close();
        DatabaseHelper.instance = null;
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // At version 6 the file is older than the asset, so the next start replaces it: three
        // parts, version 7 and a file that passes the integrity check.
        db.setVersion(6);
        db.close();
        main = start(MainActivity.class, null);
        assertEquals(Arrays.asList("Preliminary", "Main", "Interview"), rows(main.findViewById(R.id.list)));
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(7, db.getVersion());
        assertEquals("ok", DatabaseUtils.stringForQuery(db, "PRAGMA integrity_check", null));
        db.close();
    }
}
