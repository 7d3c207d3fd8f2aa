/*
 * Drives the thermal camera under Robolectric, from the menu screen to a saved picture. The first
 * test grants the camera and storage permissions, registers a back camera with ShadowCamera, taps
 * an option in NavigationDrawer and stores exposure bracketing as the photo mode. It then builds
 * EvCam from the intent the drawer started and presses the shutter. It expects three new files in
 * the DCIM folder, the "vr_thermal" title and the negative colour effect. The second test builds
 * EvCam with no camera registered and expects a null camera and a toast rather than a crash.
 */
package com.pridedor.thermalcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pridedor.NavigationDrawer;
import com.pridedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EvCamTest {

    @Test
    public void thermalModeWithBracketingSavesThreeNegativePictures() {
        Application application = RuntimeEnvironment.getApplication();
        NavigationDrawer drawer = Robolectric.buildActivity(NavigationDrawer.class).setup().get();
        // The permissions and the camera are in place before any click, so EvCam can open a camera
        // when it is built from the started intent.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);

        drawer.findViewById(R.id.imageview_3).performClick();
        // commit() writes at once, so bracketing is already the stored mode when EvCam is created
        // further down.
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putString(PreferenceKeys.getPhotoModePreferenceKey(), "preference_photo_mode_expo_bracketing")
                .commit();
        drawer.findViewById(R.id.button2).performClick();
        Intent started = shadowOf(drawer).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EvCam.class.getName(), started.getComponent().getClassName());

        EvCam cam = Robolectric.buildActivity(EvCam.class, started).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(),
                "DCIM" + File.separator + application.getString(R.string.appPath));
        // Counting the files already there keeps the later check relative; a folder that does not
        // exist yet counts as zero.
        int before = folder.exists() ? folder.list().length : 0;

        cam.findViewById(R.id.evcam_shutter).performClick();
        // Idling the main looper runs the work the shutter click posted, so the pictures are
        // written before the folder is counted again.
        shadowOf(Looper.getMainLooper()).idle();

        // Bracketing is expected to save three exposures, so one click adds three files.
        assertEquals(before + 3, folder.list().length);
        assertEquals("vr_thermal", cam.getTitle().toString());
        assertEquals(Camera.Parameters.EFFECT_NEGATIVE, cam.camera.getParameters().getColorEffect());
    }

    @Test
    public void withoutCameraSaysSoInsteadOfCrashing() {
        // No ShadowCamera info is added here, so the activity finds no camera to open.
        EvCam cam = Robolectric.buildActivity(EvCam.class).setup().get();

        assertNull(cam.camera);
        assertEquals("No camera available", ShadowToast.getTextOfLatestToast());
    }
}
