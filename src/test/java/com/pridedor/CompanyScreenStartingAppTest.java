/*
 * Robolectric tests of the second launcher entry, reusing the helpers of NavigationDrawerTest. The
 * first test checks that a level-3 camera switches camera2 on. It also checks that picking the
 * vr_thermal option stores the mode and the standard photo mode, highlights its label and sets the
 * prompt in both a running and a fresh instance, and that the camera button passes the stored mode
 * to EvCam. The second checks the back dialog: readable buttons, a store link that keeps the
 * screen, and quitting.
 */
package com.pridedor;

import static com.pridedor.NavigationDrawerTest.app;
import static com.pridedor.NavigationDrawerTest.tv;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.ImageView;
import androidx.core.graphics.ColorUtils;
import com.pridedor.thermalcamera.EvCam;
import com.pridedor.thermalcamera.PreferenceKeys;
import com.pridedor.thermalcamera.simulationPackages.SharedClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** CompanyScreenStartingApp, the second launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class CompanyScreenStartingAppTest {

    static CompanyScreenStartingApp start() {
        return NavigationDrawerTest.launch(CompanyScreenStartingApp.class).setup().get();
    }

    @Test
    public void pickedModeIsStoredRestoredAndHandedToEvCam() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // One camera above LEGACY, so starting the screen should store the camera2 flag as true.
        shadowOf(app().getSystemService(CameraManager.class))
                .addCamera("0", NavigationDrawerTest.camera(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3));
        CompanyScreenStartingApp a = start();
        assertEquals(R.drawable.positivehvydrkmd, shadowOf(
                ((ImageView) a.findViewById(R.id.imageview_1)).getDrawable()).getCreatedFromResId());
        assertTrue(prefs.getBoolean(PreferenceKeys.getUseCamera2PreferenceKey(), false));

        a.findViewById(R.id.imageview_3).performClick();
        assertEquals("vr_thermal", prefs.getString(PreferenceKeys.getexistingcammode(), null));
        // A pick other than the first option stores the standard mode, so EvCam takes one shot per
        // press.
        assertEquals("preference_photo_mode_expo_std", prefs.getString(PreferenceKeys.getPhotoModePreferenceKey(), null));
        String prompt = tv(a, R.id.textView2).getText().toString();
        // Checks both the running screen and a new instance, so the highlight and prompt must come
        // from stored state, not just from the click.
        for (CompanyScreenStartingApp shown : new CompanyScreenStartingApp[] {a, start()}) {
            assertEquals(a.getColor(R.color.colrWhite), tv(shown, R.id.textViewop1).getCurrentTextColor());
            assertEquals(a.getColor(R.color.colorMajor), tv(shown, R.id.textViewop3).getCurrentTextColor());
            assertEquals(prompt, tv(shown, R.id.textView2).getText().toString());
        }

        // Resets the shared mode so the check below proves the button copied the stored one.
        SharedClass.getShareObject().setuseroption("unset");
        // With every permission granted, the button starts EvCam directly instead of asking.
        shadowOf(app()).grantPermissions(NavigationDrawerTest.ALL);
        a.findViewById(R.id.button2).performClick();
        assertEquals("vr_thermal", SharedClass.getShareObject().getuseroptions());
        NavigationDrawerTest.assertStarted(a, EvCam.class);
    }

    @Test
    public void backAsksToQuitOrVisitTheStore() {
        CompanyScreenStartingApp a = start();
        a.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        TypedValue background = new TypedValue();
        // Resolves the floating-window background the dialog buttons sit on.
        quit.getContext().getTheme().resolveAttribute(android.R.attr.colorBackgroundFloating, background, true);
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // calculateContrast gives a ratio from 1 to 21. Requiring at least 4.5 keeps both
            // button labels readable on that background.
            assertTrue(ColorUtils.calculateContrast(
                    quit.getButton(button).getCurrentTextColor(), background.data) >= 4.5);
        }
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The developer page is built from the companyname string resource.
        assertEquals("https://play.google.com/store/apps/developer?id=" + a.getString(R.string.companyname),
                store.getDataString());
        // Visiting the store leaves the screen open.
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button quits.
        assertTrue(a.isFinishing());
    }
}
