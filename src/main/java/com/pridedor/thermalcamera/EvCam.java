/*
 * Runs a back-camera screen with the old android.hardware.Camera API. It opens the first
 * back-facing camera on resume, applies picture size, JPEG quality, the vr_thermal negative effect
 * and shutter sound from the default preferences, and releases the camera on pause. The preview
 * starts once both the camera and the surface exist, whichever comes last. A shutter press builds
 * a list of exposure compensation values, waits out the timer on the main handler, then takes one
 * picture per value; each JPEG callback saves the file and chains the next shot.
 */
package com.pridedor.thermalcamera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.pridedor.R;
import com.pridedor.thermalcamera.simulationPackages.SharedClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Camera screen: back camera preview and shutter, set up from SharedClass and the stored settings. */
public class EvCam extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {

    Camera camera;
    SurfaceHolder holder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. openCamera reads it to decide whether
     * the preview can start now or must wait for surfaceChanged.
     */
    boolean surfaceReady=false;
    String mode;
    SharedPreferences sp;
    /**
     * Runs the timer-delayed first shot on the main thread. onPause removes every pending
     * callback, so no shot fires after the camera is released.
     */
    Handler handler=new Handler(Looper.getMainLooper());
    /** Exposure compensation of each shot in the running capture; null when no capture runs. */
    int[] exposures;
    /**
     * Index into exposures of the shot to take next. pressShutter resets it to 0.
     */
    int nextShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ev_cam);
        sp=PreferenceManager.getDefaultSharedPreferences(this);
        mode=SharedClass.getShareObject().getuseroptions();
        setTitle(mode);
        holder=((SurfaceView)findViewById(R.id.evcam_preview)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.evcam_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressShutter();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        releaseCamera();
        super.onPause();
    }

    void openCamera() {
        int cameraId=-1;
        // Stops at the first back-facing camera. cameraId stays -1 when there is none, for example
        // on a device with only a front camera.
        for (int i=0; i<Camera.getNumberOfCameras() && cameraId<0; i++) {
            Camera.CameraInfo info=new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing==Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId=i;
            }
        }
        try {
            // Camera.open throws RuntimeException when it cannot connect. Both that case and
            // having no back camera end with camera null and a toast.
            camera=cameraId>=0 ? Camera.open(cameraId) : null;
        } catch (RuntimeException e) {
            camera=null;
        }
        if (camera==null) {
            showtoast("No camera available");
            return;
        }
        applySettings();
        if (surfaceReady) {
            startPreview();
        }
    }

    void releaseCamera() {
        // Clearing exposures abandons a running capture, so a late onPictureTaken takes no further
        // shot.
        exposures=null;
        if (camera!=null) {
            camera.stopPreview();
            camera.release();
            camera=null;
        }
    }

    void applySettings() {
        Camera.Parameters params=camera.getParameters();
        // stored as "width height", e.g. "1920 1080"
        String[] size=sp.getString(PreferenceKeys.getResolutionPreferenceKey(0), "1920 1080").split(" ");
        // A malformed value, such as a single part or non-numbers, is caught, and the camera keeps
        // its current picture size. "1920 1080" is applied only if the camera lists exactly
        // 1920x1080.
        try {
            int width=Integer.parseInt(size[0]);
            int height=Integer.parseInt(size[1]);
            for (Camera.Size s : params.getSupportedPictureSizes()) {
                if (s.width==width && s.height==height) {
                    params.setPictureSize(width, height);
                }
            }
        } catch (RuntimeException e) {
        }
        try {
            // A non-numeric quality is ignored and the camera's own JPEG quality stays.
            params.setJpegQuality(Integer.parseInt(sp.getString(PreferenceKeys.getQualityPreferenceKey(), "90")));
        } catch (NumberFormatException e) {
        }
        if ("vr_thermal".equals(mode)) {
            params.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
        }
        try {
            // A rejected parameter set only raises a toast, and the screen keeps running.
            camera.setParameters(params);
        } catch (RuntimeException e) {
            showtoast("The camera refused some settings");
        }
        camera.enableShutterSound(sp.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true));
    }

    void startPreview() {
        // surfaceChanged can arrive while no camera is open, for instance after open failed.
        if (camera==null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            showtoast("Cannot show the camera preview");
        }
    }

    void pressShutter() {
        // Ignores presses while a capture runs, including its timer wait. exposures stays non-null
        // from here until the last shot or a failure.
        if (camera==null || exposures!=null) {
            return;
        }
        Camera.Parameters params=camera.getParameters();
        if ("preference_photo_mode_expo_bracketing".equals(sp.getString(PreferenceKeys.getPhotoModePreferenceKey(), "std"))) {
            // Bracketing takes three shots at the camera's lowest, neutral and highest
            // compensation, for example -12, 0, 12 on a camera with a range of ±12. The default
            // "std" never matches, so a single shot at 0 is taken.
            exposures=new int[] {params.getMinExposureCompensation(), 0, params.getMaxExposureCompensation()};
        } else {
            exposures=new int[] {0};
        }
        nextShot=0;
        int seconds=0;
        try {
            // The timer is whole seconds stored as a string: "3" posts the first shot after 3000
            // ms. A non-numeric value leaves 0, which posts it with no delay.
            seconds=Integer.parseInt(sp.getString(PreferenceKeys.getTimerPreferenceKey(), "0"));
        } catch (NumberFormatException e) {
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                takeNextShot();
            }
        }, seconds*1000L);
    }

    void takeNextShot() {
        try {
            // Compensation is set before every takePicture, so each bracketed shot uses its own
            // value.
            setExposure(exposures[nextShot]);
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            // Ending the capture here lets the shutter work again after a failure.
            exposures=null;
            showtoast("Cannot take a picture");
        }
    }

    /** JPEG callback: saves the picture, then takes the next shot of the capture if any. */
    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        // Saving comes before the checks, so a picture that arrives after the capture was dropped
        // is still written.
        savePicture(data);
        if (camera==null || exposures==null) {
            return;
        }
        // the preview stops after each picture
        camera.startPreview();
        // Moves to the next value. After the last one, compensation returns to 0 so the preview is
        // not left at the highest bracket.
        nextShot++;
        if (nextShot<exposures.length) {
            takeNextShot();
        } else {
            setExposure(0);
            exposures=null;
        }
    }

    void setExposure(int value) {
        Camera.Parameters params=camera.getParameters();
        params.setExposureCompensation(value);
        camera.setParameters(params);
    }

    void savePicture(byte[] data) {
        String location=sp.getString(PreferenceKeys.getSaveLocationPreferenceKey(), getString(R.string.appPath));
        // Pictures go to DCIM/<save location> under external storage, where the location defaults
        // to the app's appPath string.
        File folder=new File(Environment.getExternalStorageDirectory()+File.separator+"DCIM"+File.separator+location);
        // Checking isDirectory first keeps an existing folder from being treated as a mkdirs
        // failure, because mkdirs returns false when the folder already exists.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            showtoast("Cannot create folder "+folder.getAbsolutePath());
            return;
        }
        // The name is IMG_ plus a millisecond timestamp formatted with the US locale. If that file
        // exists, _1, _2 and so on are appended until a free name is found.
        String name="IMG_"+new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file=new File(folder, name+".jpg");
        for (int i=1; file.exists(); i++) {
            file=new File(folder, name+"_"+i+".jpg");
        }
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream out=new FileOutputStream(file)) {
            out.write(data);
            showtoast("Saved "+file.getAbsolutePath());
        } catch (IOException e) {
            showtoast("Cannot save "+file.getAbsolutePath());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady=true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // always called after surfaceCreated
        if (camera!=null) {
            // The preview is stopped and restarted on the holder whenever the surface changes.
            // With no camera yet, openCamera starts it instead.
            camera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag keeps openCamera from starting a preview on a surface that no longer
        // exists.
        surfaceReady=false;
        if (camera!=null) {
            camera.stopPreview();
        }
    }

    public void showtoast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
