/*
 * Exercises the Settings activity under Robolectric. Each test seeds the default SharedPreferences
 * if it needs to, opens the activity and clicks a row, switch or dialog item. It then checks both
 * the stored preference and what the row shows. Small helpers open the activity, click a row and
 * return the latest AlertDialog, read a dialog's list labels, and register cameras with
 * ShadowCamera. The tests cover the timer, picture size per back camera, text stamp, switch flags,
 * the location permission, HDR toggling and reset.
 */
package com.pridedor.thermalcamera.evcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.pridedor.thermalcamera.PreferenceKeys;
import com.pridedor.thermalcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // ShadowCamera's Camera.Parameters lists these picture sizes for every camera.
    private static final String[] SIZES = {"320x240 (4:3)", "640x480 (4:3)", "800x600 (4:3)"};

    /**
     * Values are seeded here before open(), so the activity sees them when it fills its rows; the
     * same object is read after each action to see what Settings stored.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static Settings open() {
        // setup() takes the activity through create, start and resume, so rows already show stored
        // values when a test reads them.
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    /**
     * Returns whatever dialog Robolectric recorded last, so it is only meaningful when the row's
     * click actually shows a dialog.
     */
    private static AlertDialog popup(Settings settings, int row) {
        settings.findViewById(row).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Labels are read through the adapter, not through child views, so entries that were never
     * laid out still count.
     */
    private static String[] entries(AlertDialog dialog) {
        ListView list = dialog.getListView();
        String[] shown = new String[list.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = String.valueOf(list.getAdapter().getItem(i));
        }
        return shown;
    }

    /**
     * Registers a camera under this id with the given facing; tests that call nothing here run
     * with no camera at all.
     */
    private static void camera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void timerPopupChecksStoredEntryAndStoresPick() {
        // The timer is stored as a bare number of seconds, while the row shows it as words.
        prefs.edit().putString(PreferenceKeys.getTimerPreferenceKey(), "3").commit();
        Settings settings = open();
        TextView row = settings.findViewById(R.id.textView0005_c);
        assertEquals("3 seconds", row.getText().toString());

        AlertDialog dialog = popup(settings, R.id.relativeLayout001);
        assertArrayEquals(new String[] {"Off", "1 second", "3 seconds", "5 seconds", "10 seconds"},
                entries(dialog));
        // "3" is the third of the five entries, so position 2 is checked.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());

        // Position 4 is "10 seconds", stored back as the bare number "10"; picking an item also
        // closes the dialog.
        shadowOf(dialog).clickOnItem(4);
        assertEquals("10", prefs.getString(PreferenceKeys.getTimerPreferenceKey(), null));
        assertEquals("10 seconds", row.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pictureSizePopupListsBackCameraSizesAndStoresPick() {
        camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Settings settings = open();

        AlertDialog dialog = popup(settings, R.id.relativeLayout002);
        assertArrayEquals(SIZES, entries(dialog));
        shadowOf(dialog).clickOnItem(2);

        // Position 2, "800x600 (4:3)", is stored as width and height with a space under camera 0's
        // key; the row shows the label form.
        assertEquals("800 600", prefs.getString(PreferenceKeys.getResolutionPreferenceKey(0), null));
        assertEquals("800x600 (4:3)",
                ((TextView) settings.findViewById(R.id.textView0005_d)).getText().toString());
    }

    @Test
    public void pictureSizesComeFromBackCameraEvenWhenFrontCameraIsFirst() {
        // The front camera holds id 0 and the back camera id 1, so a lookup by first id would list
        // the wrong camera.
        camera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        camera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        // The size is still stored under index 0's key, yet the row converts "640 480" into the
        // label of the back camera's list.
        prefs.edit().putString(PreferenceKeys.getResolutionPreferenceKey(0), "640 480").commit();
        Settings settings = open();
        assertEquals("640x480 (4:3)",
                ((TextView) settings.findViewById(R.id.textView0005_d)).getText().toString());

        AlertDialog dialog = popup(settings, R.id.relativeLayout002);
        assertArrayEquals(SIZES, entries(dialog));
        // "640x480 (4:3)" is the second size, so position 1 is checked. The last opened id of 1
        // shows the sizes were read from the back camera.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void withoutCameraPictureSizeRowShowsStoredValueAndPopupStillOpens() {
        Settings settings = open();
        // With no camera and nothing stored, the row shows the raw "1920 1080" form rather than a
        // list label.
        assertEquals("1920 1080",
                ((TextView) settings.findViewById(R.id.textView0005_d)).getText().toString());

        AlertDialog dialog = popup(settings, R.id.relativeLayout002);
        assertTrue(dialog.isShowing());
        // The dialog still shows, but it has no list because there are no sizes to choose from.
        assertNull(dialog.getListView());
    }

    @Test
    public void textStampDialogShowsStoredTextAndSavesTypedText() {
        prefs.edit().putString(PreferenceKeys.getTextStampPreferenceKey(), "old").commit();
        Settings settings = open();

        AlertDialog dialog = popup(settings, R.id.relativeLayout_stamp_photo_03);
        // The dialog's custom view is the text field, filled with the stored stamp text.
        EditText text = (EditText) shadowOf(dialog).getView();
        assertEquals("old", text.getText().toString());
        text.setText("Night walk");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work posted by the positive button before the preference and the row are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Night walk", prefs.getString(PreferenceKeys.getTextStampPreferenceKey(), null));
        assertEquals("Night walk", ((TextView) settings
                .findViewById(R.id.textView_stamp_photo_03_a)).getText().toString());
    }

    @Test
    public void rowsAndTheirSwitchesShowAndStoreTheSameFlag() {
        Settings settings = open();
        Switch shutter = settings.findViewById(R.id.switch1);
        TextView shutterLabel = settings.findViewById(R.id.textView_ads1);
        // The shutter switch starts checked with nothing stored.
        assertTrue(shutter.isChecked());

        // Clicking the switch itself stores false and turns the label white.
        shutter.performClick();
        assertFalse(prefs.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true));
        assertEquals(settings.getColor(R.color.colrWhite), shutterLabel.getCurrentTextColor());
        // Clicking the whole row flips the same flag back. The switch and the label colour follow,
        // so either control keeps the two in step.
        settings.findViewById(R.id.relativeLayout720).performClick();
        assertTrue(prefs.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), false));
        assertTrue(shutter.isChecked());
        assertEquals(settings.getColor(R.color.colorMajor), shutterLabel.getCurrentTextColor());

        Switch face = settings.findViewById(R.id.switch_for_facedetection);
        TextView faceLabel = settings.findViewById(R.id.textView_ads3);
        // Here the row is clicked first and the switch second, the reverse of the shutter order,
        // so both paths are covered for a second flag.
        settings.findViewById(R.id.relativeLayout722).performClick();
        assertTrue(prefs.getBoolean(PreferenceKeys.getFaceDetectionPreferenceKey(), false));
        assertTrue(face.isChecked());
        face.performClick();
        assertFalse(prefs.getBoolean(PreferenceKeys.getFaceDetectionPreferenceKey(), true));
        assertEquals(settings.getColor(R.color.colrWhite), faceLabel.getCurrentTextColor());

        ((Switch) settings.findViewById(R.id.switch_stamp_photo)).performClick();
        // Unlike the other flags, the stamp setting is stored as a string value and also changes
        // the row's text.
        assertEquals("preference_stamp_yes", prefs.getString(PreferenceKeys.getStampPreferenceKey(), null));
        assertEquals("Stamp photos",
                ((TextView) settings.findViewById(R.id.textView0005_f)).getText().toString());
    }

    @Test
    public void locationSwitchAsksForPermissionFirstThenStoresFlag() {
        Settings settings = open();
        Switch location = settings.findViewById(R.id.switch_store_geolocation_data);

        // Without the permission, the click only asks for it: the switch stays off and no key is
        // written at all.
        location.performClick();
        assertFalse(location.isChecked());
        assertFalse(prefs.contains(PreferenceKeys.getLocationPreferenceKey()));
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                asked.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once fine location is granted, the same click turns the switch on and stores true.
        location.performClick();
        assertTrue(location.isChecked());
        assertTrue(prefs.getBoolean(PreferenceKeys.getLocationPreferenceKey(), false));
    }

    @Test
    public void hdrRowTogglesBetweenStandardAndBracketing() {
        Settings settings = open();
        String mode = PreferenceKeys.getPhotoModePreferenceKey();

        // The first click switches to bracketing and also sets the HDR save flag.
        settings.findViewById(R.id.relativeLayout_ads5).performClick();
        assertEquals("preference_photo_mode_expo_bracketing", prefs.getString(mode, null));
        assertTrue(prefs.getBoolean(PreferenceKeys.getHDRSaveExpoPreferenceKey(), false));

        // A second click goes back to the standard mode, so the row toggles between just these two
        // values.
        settings.findViewById(R.id.relativeLayout_ads5).performClick();
        assertEquals("preference_photo_mode_expo_std", prefs.getString(mode, null));
    }

    @Test
    public void resetClearsPreferencesAndRestartsFromLauncher() {
        prefs.edit().putString(PreferenceKeys.getTimerPreferenceKey(), "5").commit();
        Settings settings = open();

        AlertDialog dialog = popup(settings, R.id.relativeLayout009);
        // The positive button confirms the reset; idling lets the restart that follows run before
        // the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The seeded timer is gone, yet the first-time flag reads true, so that flag is written
        // after the clearing.
        assertFalse(prefs.contains(PreferenceKeys.getTimerPreferenceKey()));
        assertTrue(prefs.getBoolean(PreferenceKeys.getFirstTimePreferenceKey(), false));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.pridedor.CompanyScreen", started.getComponent().getClassName());
        // The launcher screen is started with FLAG_ACTIVITY_CLEAR_TASK and Settings finishes, so
        // the app restarts from its first screen.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }
}
