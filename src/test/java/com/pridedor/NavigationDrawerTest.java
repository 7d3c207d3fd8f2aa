/*
 * Robolectric tests of the splash screen and NavigationDrawer, plus helpers shared with the other
 * start-screen test. launch checks that the manifest lists a class as a launcher activity before
 * building it. assertStarted pops the next started intent and checks that it resolves. select and
 * settle drive a drawer item and run the drawer's closing out. The tests cover the splash delay,
 * mode highlighting and storage, permission gating of the camera buttons, drawer items, the
 * back-button sequence, and when the camera2 flag is written.
 */
package com.pridedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.hardware.camera2.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.*;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.PelleNex.AllPicturesData;
import com.google.android.material.navigation.NavigationView;
import com.pridedor.thermalcamera.EvCam;
import com.pridedor.thermalcamera.PreferenceKeys;
import com.pridedor.thermalcamera.evcamera.Settings;
import com.pridedor.thermalcamera.simulationPackages.SharedClass;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The splash, then NavigationDrawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {
    /**
     * Permissions the camera buttons need. The tests grant or deny them together.
     */
    static final String[] ALL = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Action of the system permission-request intent, which Robolectric records as a started
     * activity.
     */
    static final String ASK = PackageManager.ACTION_REQUEST_PERMISSIONS;
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
    /**
     * JUnit creates a new instance per test method, so these are fetched again for each test.
     */
    final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());

    /** cls as the launcher starts it; the manifest must list it as a launcher entry. */
    static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
        // setPackage limits the query to this app's own launcher activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pridedor");
        boolean listed = false;
        // ORs over every match, so the order of launcher entries does not matter.
        for (ResolveInfo r : app().getPackageManager().queryIntentActivities(main, 0)) listed |= r.activityInfo.name.equals(cls.getName());
        assertTrue(listed);
        // The intent keeps ACTION_MAIN and the launcher category, as a launcher would send them.
        return Robolectric.buildActivity(cls, main.setClass(app(), cls));
    }

    /** The next started activity is cls, and the manifest declares it. */
    static void assertStarted(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // resolveActivity returns null when the manifest does not declare the class, so an
        // undeclared screen fails here.
        assertNotNull(app().getPackageManager().resolveActivity(i, 0));
    }

    static TextView tv(Activity a, int id) {
        return a.findViewById(id);
    }

    static NavigationDrawer start() {
        return Robolectric.buildActivity(NavigationDrawer.class).setup().get();
    }

    @Test
    public void splashOpensDrawerAfter1450msAndFinishes() {
        ActivityController<CompanyScreen> c = launch(CompanyScreen.class).create();
        // The paused looper's clock does not move during the lifecycle calls, so due is exactly
        // 1450 ms after any delay they post.
        long due = SystemClock.uptimeMillis() + 1450;
        CompanyScreen splash = c.start().postCreate(null).resume().visible().get();
        // Advances to 1 ms before due, when nothing may have started yet.
        looper.idleFor(Duration.ofMillis(due - 1 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // One more millisecond reaches 1450 ms, when the drawer must start and the splash finish.
        looper.idleFor(Duration.ofMillis(1));
        assertStarted(splash, NavigationDrawer.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachOptionIsHighlightedStoredAndRestored() {
        NavigationDrawer a = start();
        // options, labels, images and modes are parallel: index i pairs an option with its label,
        // highlighted image and stored mode.
        int[] options = {R.id.imageview_1, R.id.imageview_2, R.id.imageview_3, R.id.imageview_4};
        int[] labels = {R.id.textViewop1, R.id.textViewop2, R.id.textViewop3, R.id.textViewop4};
        int[] images = {R.drawable.positivehvydrkmd, R.drawable.positivelessdrkmd,
                R.drawable.vrthermalpositive, R.drawable.positivejunglemd};
        String[] modes = {"heavy_dark_mode", "less_dark_mode", "vr_thermal", "jungle_mode"};
        String photo = PreferenceKeys.getPhotoModePreferenceKey(), hdr = PreferenceKeys.getHDRSaveExpoPreferenceKey();
        Set<String> prompts = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            // Sets a photo mode no option writes and clears the HDR flag, so each pick must write
            // both itself.
            prefs.edit().putString(photo, "none").remove(hdr).commit();
            a.findViewById(options[i]).performClick();
            assertEquals(modes[i], prefs.getString(PreferenceKeys.getexistingcammode(), null));
            // Only the first option, heavy_dark_mode, stores bracketing and sets the HDR flag. The
            // others store the standard mode and leave the flag false or unset.
            assertEquals(i == 0 ? "preference_photo_mode_expo_bracketing" : "preference_photo_mode_expo_std",
                    prefs.getString(photo, null));
            assertEquals(i == 0, prefs.getBoolean(hdr, false));
            String prompt = tv(a, R.id.textView2).getText().toString();
            prompts.add(prompt);
            // The running screen and a fresh one must agree, so the state has to be restored from
            // preferences.
            for (NavigationDrawer shown : new NavigationDrawer[] {a, start()}) {
                for (int j = 0; j < 4; j++) {
                    // Only the picked label is colorMajor; the other three are white.
                    assertEquals(a.getColor(i == j ? R.color.colorMajor : R.color.colrWhite),
                            tv(shown, labels[j]).getCurrentTextColor());
                }
                // Drawables loaded from the same resource share one ConstantState, so this
                // identifies the image by resource.
                assertSame(a.getDrawable(images[i]).getConstantState(),
                        ((ImageView) shown.findViewById(options[i])).getDrawable().getConstantState());
                assertEquals(prompt, tv(shown, R.id.textView2).getText().toString());
            }
        }
        // Each option must show a different prompt.
        assertEquals(4, prompts.size());
    }

    @Test
    public void cameraButtonsOpenEvCamOnlyWithAllPermissions() {
        // Storing a mode and resetting SharedClass checks that button2 copies the stored mode
        // across.
        prefs.edit().putString(PreferenceKeys.getexistingcammode(), "jungle_mode").commit();
        SharedClass.getShareObject().setuseroption("unset");
        shadowOf(app()).grantPermissions(ALL);
        NavigationDrawer a = start();
        a.findViewById(R.id.button2).performClick();
        assertEquals("jungle_mode", SharedClass.getShareObject().getuseroptions());
        assertStarted(a, EvCam.class);
        a.findViewById(R.id.button3).performClick();
        // button3 passes evening_mode even though jungle_mode is stored.
        assertEquals("evening_mode", SharedClass.getShareObject().getuseroptions());
        assertStarted(a, EvCam.class);

        // With permissions denied, the same button opens the system request instead of EvCam.
        shadowOf(app()).denyPermissions(ALL);
        a.findViewById(R.id.button2).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(ASK, ask.getAction());
        // The user refuses only the camera: the explanation instead of the camera.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ALL)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        // One refused permission is enough to keep EvCam from starting.
        assertNull(shadowOf(a).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow all permissions !", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button asks for the permissions again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        looper.idle();
        assertEquals(ASK, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerItemsStartTheirScreenOrChooserAndCloseTheDrawer() {
        NavigationDrawer a = start();
        assertStarted(select(a, R.id.nav_gallery), AllPicturesData.class);
        assertStarted(select(a, R.id.nav_manage), Settings.class);
        int[] items = {R.id.nav_share, R.id.nav_send};
        // message/rfc822 targets mail apps; text/plain targets any app that accepts text.
        String[] types = {"text/plain", "message/rfc822"};
        for (int k = 0; k < 2; k++) {
            Intent chooser = shadowOf(select(a, items[k])).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(types[k], send.getType());
        }
        assertStoreLink(shadowOf(select(a, R.id.nav_rate)).getNextStartedActivity());
    }

    /** Taps an item of the open drawer as NavigationView does; the drawer must close. */
    NavigationDrawer select(NavigationDrawer a, int item) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // false opens without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Calls the listener directly, as NavigationView would on a tap.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(item));
        settle(drawer);
        return a;
    }

    /** Runs the drawer's animation out as the next frames would; it must end closed. */
    void settle(DrawerLayout drawer) {
        looper.idleFor(Duration.ofSeconds(1));
        // computeScroll is normally driven by drawing; calling it here advances the drawer's
        // settling to its end.
        drawer.computeScroll();
        looper.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    static void assertStoreLink(Intent i) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The rate item and the quit panel both open this app's store details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.pridedor", i.getDataString());
    }

    @Test
    public void backClosesDrawerFirstThenTogglesQuitPanel() {
        NavigationDrawer a = start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        ViewGroup panel = a.findViewById(R.id.relativelayoutoquitapp);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer; the quit panel stays hidden.
        a.onBackPressed();
        settle(drawer);
        assertEquals(ViewGroup.GONE, panel.getVisibility());
        // The second back shows the panel, the third hides it, and the fourth shows it again for
        // the clicks below.
        a.onBackPressed();
        assertEquals(ViewGroup.VISIBLE, panel.getVisibility());
        a.onBackPressed();
        assertEquals(ViewGroup.GONE, panel.getVisibility());
        a.onBackPressed();
        // The panel's second child opens the store without finishing; its first child quits.
        panel.getChildAt(1).performClick();
        assertStoreLink(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        panel.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void camera2IsSwitchedOnOnlyWhenEveryCameraSupportsIt() {
        String key = PreferenceKeys.getUseCamera2PreferenceKey();
        start();
        // With no cameras the key must not be written at all, not even as false.
        assertFalse("no camera", prefs.contains(key));
        ShadowCameraManager cameras = shadowOf(app().getSystemService(CameraManager.class));
        cameras.addCamera("0", camera(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL));
        cameras.addCamera("1", camera(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY));
        start();
        // One LEGACY camera among two is enough to leave the key unwritten.
        assertFalse("a LEGACY camera", prefs.contains(key));
        cameras.removeCamera("1");
        start();
        // Once every camera is above LEGACY, the flag is stored as true.
        assertTrue(prefs.getBoolean(key, false));
    }

    static CameraCharacteristics camera(int level) {
        // Characteristics with only the hardware level set.
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, level);
        return c;
    }
}
