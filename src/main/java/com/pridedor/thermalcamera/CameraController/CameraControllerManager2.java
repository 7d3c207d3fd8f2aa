package com.pridedor.thermalcamera.CameraController;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Reads the cameras from the system CameraManager and tells which of them support the Camera2 API.
 */
public class CameraControllerManager2 {
    private final CameraManager manager;

    public CameraControllerManager2(Context context) {
        this.manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public int getNumberOfCameras() {
        try {
            return manager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            return 0;
        }
    }

    /**
     * A camera supports Camera2 unless its hardware level is LEGACY.
     */
    public boolean allowCamera2Support(int cameraId) {
        try {
            String id = manager.getCameraIdList()[cameraId];
            Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            return level == null || level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        } catch (CameraAccessException e) {
            return false;
        }
    }
}
