/*
 * Robolectric tests of VideoTafsel reached as a user would: through the gallery fixture of
 * AllPicturesDataTest and a real tap, so the intent carries the real position and list. Files are
 * found by name through index rather than by a fixed position. The tests cover the title following
 * the shown page, sharing and viewing through a content URI of the provider authority, a
 * confirmation before deleting, and the plain file handed over on API 23.
 */
package com.PelleNex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pridedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The full view: VideoTafsel started by a tap on the grid. */
@RunWith(RobolectricTestRunner.class)
public class VideoTafselTest {

    /**
     * Set by open. The delete test uses it to check files on disk.
     */
    private File dir;
    /**
     * Kept so index can look names up in the grid's data after open.
     */
    private AllPicturesData grid;

    /** Opens the gallery on a.jpg, sub/b.jpg and c.mp4 and taps the cell of the named file. */
    private VideoTafsel open(String name) throws Exception {
        dir = AllPicturesDataTest.makeFiles("a.jpg", "sub/b.jpg", "c.mp4");
        grid = AllPicturesDataTest.openGrid();
        // index needs grid, so the grid is opened before tapping.
        Intent intent = AllPicturesDataTest.tap(grid, index(name));
        // The captured intent starts a fresh activity, as the system would.
        VideoTafsel v = Robolectric.buildActivity(VideoTafsel.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    private int index(String name) {
        for (int i = 0; i < grid.data.size(); i++) if (grid.data.get(i).getName().equals(name)) return i;
        // Fails the test when the name is not in the grid.
        throw new AssertionError(name);
    }

    private static void swipe(VideoTafsel v, int to) {
        ((ViewPager) v.findViewById(R.id.container)).setCurrentItem(to);
        // Drains the looper so page-change work, such as the title update, runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertProviderUri(Uri uri, String name) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.pridedor.provider", uri.getAuthority());
        // Only the end of the path is checked, so the provider's root segment before /name may be
        // anything.
        assertTrue(uri.toString(), uri.getPath().endsWith("/" + name));
    }

    @Test
    public void opensAtTappedFileAndFollowsSwipe() throws Exception {
        VideoTafsel v = open("c.mp4");
        assertEquals("c.mp4", v.getTitle().toString());
        swipe(v, index("a.jpg"));
        assertEquals("a.jpg", v.getTitle().toString());
    }

    @Test
    public void shareSendsShownFileThroughProvider() throws Exception {
        VideoTafsel v = open("a.jpg");
        swipe(v, index("c.mp4"));
        assertTrue(shadowOf(v).clickMenuItem(R.id.action_share));
        Intent chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must be the page swiped to, not the one first opened, so sharing must follow
        // the current page.
        assertProviderUri(send.getParcelableExtra(Intent.EXTRA_STREAM), "c.mp4");
    }

    @Test
    public void deleteAsksFirstNoKeepsYesRemovesAndFinishes() throws Exception {
        VideoTafsel v = open("a.jpg");
        swipe(v, index("b.jpg"));
        // b.jpg lies in sub/, so deleting it shows the entry's full path is used.
        File shown = new File(dir, "sub/b.jpg");
        shadowOf(v).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must delete nothing and leave the activity open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.exists());
        assertFalse(v.isFinishing());

        shadowOf(v).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.exists());
        // Only the shown file is removed.
        assertTrue(new File(dir, "a.jpg").exists());
        assertTrue(v.isFinishing());
    }

    @Test
    public void playBadgeOnVideoPageViewsThatVideo() throws Exception {
        VideoTafsel v = open("a.jpg");
        int video = index("c.mp4");
        swipe(v, video);
        View page = null;
        // ViewPager keeps neighbouring pages alive, so several fragments can exist. The loop picks
        // the one whose pos is the video's.
        for (Fragment f : v.getSupportFragmentManager().getFragments())
            if (f instanceof VideoTafsel.PlaceholderFragment
                    && ((VideoTafsel.PlaceholderFragment) f).pos == video) page = f.getView();
        View badge = page.findViewById(R.id.video_wala_icon);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(badge.performClick());
        Intent view = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertProviderUri(view.getData(), "c.mp4");
        // The viewing app needs the read grant to open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // API 23 and lower are handed the file itself.
        int sdk = Build.VERSION.SDK_INT;
        // Lowers the reported SDK for one click only. finally restores it so later tests see the
        // real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            badge.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        view = shadowOf(v).getNextStartedActivity();
        assertEquals("video/*", view.getType());
        // The expected URI is built from the same on-disk file.
        assertEquals(Uri.fromFile(new File(dir, "c.mp4")), view.getData());
    }
}
