/*
 * Returns the fixed strings under which camera settings are stored, so every writer and reader of
 * a setting uses the same key. Each getter returns a constant literal except the resolution key,
 * which appends the camera id. Changing a returned string leaves values already stored under the
 * old key unread.
 */
package com.pridedor.thermalcamera;

/**
 * Keys of the camera settings in the default SharedPreferences. Every getter names its own key.
 */
public class PreferenceKeys {

    public static String getSaveLocationPreferenceKey() {
        return "preference_save_location";
    }

    /**
     * The value preference_photo_mode_expo_bracketing makes EvCam take three bracketed shots per
     * press; any other value gives one shot.
     */
    public static String getPhotoModePreferenceKey() {
        return "preference_photo_mode";
    }

    public static String getHDRSaveExpoPreferenceKey() {
        return "preference_hdr_save_expo";
    }

    /**
     * Holds the mode picked on the start screens, such as heavy_dark_mode or vr_thermal.
     */
    public static String getexistingcammode() {
        return "preference_existing_cam_mode";
    }

    /**
     * Boolean. The start-screen tests expect it written as true only when every camera is above
     * LEGACY level, and not written at all otherwise.
     */
    public static String getUseCamera2PreferenceKey() {
        return "preference_use_camera2";
    }

    /**
     * One key per camera, e.g. "camera_resolution_0" for camera id 0.
     */
    public static String getResolutionPreferenceKey(int cameraId) {
        // EvCam reads this as "width height" and always asks for camera 0.
        return "camera_resolution_" + cameraId;
    }

    public static String getStampFontSizePreferenceKey() {
        return "preference_stamp_fontsize";
    }

    public static String getStampFontColorPreferenceKey() {
        return "preference_stamp_font_color";
    }

    public static String getTextStampPreferenceKey() {
        return "preference_textstamp";
    }

    public static String getStampTimeFormatPreferenceKey() {
        return "preference_stamp_timeformat";
    }

    public static String getStampDateFormatPreferenceKey() {
        return "preference_stamp_dateformat";
    }

    public static String getStampPreferenceKey() {
        return "preference_stamp";
    }

    public static String getVolumeKeysPreferenceKey() {
        return "preference_volume_keys";
    }

    /**
     * The quality is stored as a string, and EvCam uses 90 when it is missing.
     */
    public static String getQualityPreferenceKey() {
        return "preference_quality";
    }

    public static String getTouchCapturePreferenceKey() {
        return "preference_touch_capture";
    }

    /**
     * Whole seconds, stored as a string.
     */
    public static String getTimerPreferenceKey() {
        return "preference_timer";
    }

    public static String getShutterSoundPreferenceKey() {
        return "preference_shutter_sound";
    }

    public static String getFaceDetectionPreferenceKey() {
        return "preference_face_detection";
    }

    public static String getFirstTimePreferenceKey() {
        return "done_first_time";
    }

    public static String getLocationPreferenceKey() {
        return "preference_location";
    }

    public static String getGPSDirectionPreferenceKey() {
        return "preference_gps_direction";
    }

    public static String getRequireLocationPreferenceKey() {
        return "preference_require_location";
    }
}
