/*
 * Robolectric tests of the gallery grid. makeFiles lays out a fresh app folder under a fixed
 * external storage path, and openGrid launches the grid activity and drains the main looper. tap
 * sends a synthetic down/up pair to the RecyclerView and returns the intent it started. The tests
 * check that files in subfolders are listed, that a missing folder gives an empty grid without
 * finishing, and that a tap hands over both the position and the whole list.
 */
package com.PelleNex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The gallery grid as the drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class AllPicturesDataTest {

    /**
     * Empties a fixed external storage and creates the given files in the app's folder. Fixed,
     * because FileProvider caches its roots per authority for the whole run.
     */
    static File makeFiles(String... files) throws Exception {
        File root = new File("target/gallery-storage").getAbsoluteFile();
        // Deleting first keeps files from an earlier test out of this test's listing.
        delete(root);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        Context c = RuntimeEnvironment.getApplication();
        // The app's folder, DCIM/<appPath> under external storage, which is also EvCam's default
        // save folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + c.getString(R.string.appPath));
        for (String f : files) {
            File file = new File(dir, f);
            // Creates subfolders for nested names such as sub/b.jpg. createNewFile returns false,
            // failing the test, if the file already existed.
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        return dir;
    }

    /**
     * Deletes children before their folder, since File.delete fails on a non-empty directory. A
     * missing path yields null children and changes nothing.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File child : children) delete(child);
        f.delete();
    }

    static AllPicturesData openGrid() {
        Context c = RuntimeEnvironment.getApplication();
        AllPicturesData a = Robolectric.buildActivity(AllPicturesData.class,
                new Intent(c, AllPicturesData.class)).setup().get();
        // Runs tasks still queued on the main looper so the grid's state is settled before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Taps the grid cell of the given adapter position; returns the intent it started. */
    static Intent tap(AllPicturesData a, int position) {
        RecyclerView rv = a.findViewById(R.id.list);
        View cell = rv.getLayoutManager().findViewByPosition(position);
        // The centre of the cell. The cell's left and top are relative to the RecyclerView,
        // matching the coordinates dispatchTouchEvent expects.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up 50 ms after a down at the same point counts as a single tap for GestureDetector,
        // well under the long-press timeout.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gridListsEveryFileWithPlayBadgeOnlyOnVideo() throws Exception {
        makeFiles("a.jpg", "sub/b.jpg", "c.mp4");
        AllPicturesData a = openGrid();
        RecyclerView rv = a.findViewById(R.id.list);
        assertEquals(3, rv.getAdapter().getItemCount());
        // All three cells must actually be laid out, not just counted, so each one can be checked
        // below.
        assertEquals(3, rv.getChildCount());
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            // The expected name comes from the grid's own data list at the cell's adapter
            // position.
            String name = a.data.get(rv.getChildAdapterPosition(cell)).getName();
            names.add(name);
            assertEquals(name, name.endsWith(".mp4") ? View.VISIBLE : View.INVISIBLE,
                    cell.findViewById(R.id.video_wala_icon).getVisibility());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.jpg", "c.mp4")), names);
    }

    @Test
    public void missingFolderLeavesEmptyGrid() throws Exception {
        // With no files, the app folder is never created.
        makeFiles();
        AllPicturesData a = openGrid();
        RecyclerView rv = a.findViewById(R.id.list);
        assertFalse(a.isFinishing());
        // Either no adapter or an empty one is accepted.
        assertTrue(rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void tapStartsVideoTafselWithPositionAndList() throws Exception {
        makeFiles("a.jpg", "sub/b.jpg", "c.mp4");
        AllPicturesData a = openGrid();
        // Position 2 is the third entry in the grid's own order, whichever file that is.
        Intent started = tap(a, 2);
        assertEquals(VideoTafsel.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("pos", -1));
        ArrayList<AppModel> data = started.getParcelableArrayListExtra("data");
        assertEquals(3, data.size());
        // Entries are compared by path in order, so the receiver must get the list in the grid's
        // order.
        for (int i = 0; i < 3; i++) assertEquals(a.data.get(i).getUrl(), data.get(i).getUrl());
    }
}
