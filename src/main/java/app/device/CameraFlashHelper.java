/*
 * Tracks the device flashlight, using one of two platform paths chosen by API level. Below Android
 * M, the constructor opens the legacy Camera directly. From M on, it registers a CameraManager
 * torch callback that copies the torch state of the first listed camera id into torchOn. The owner
 * must call release to unregister that callback. On M and later, openCamera returns at once.
 */
package app.device;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

public class CameraFlashHelper {
    /**
     * Mirrors the torch state of the camera at index 0 of the id list. Only the callback writes
     * it, so torch changes on other cameras are ignored.
     */
    public boolean torchOn;

    public boolean flashOn;
    public CameraManager cameraManager;
    public Camera camera;
    public Camera.Parameters parameters;

    public Context context;
    public CameraManager.TorchCallback torchCallback;

    public CameraFlashHelper(Context context) {
        this.context = context;
        // Open shared preferences
        context.getSharedPreferences(
                "lockscreen_setting", 0);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Get the camera
            openCamera();
        } else {
            // Track the torch state of the first camera
            if (cameraManager == null) {
                // cameraManager is always null in a new instance, so the torch callback is
                // registered once per helper, and release unregisters it.
                cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);

                cameraManager.registerTorchCallback(torchCallback = new CameraManager.TorchCallback() {
                    @Override
                    public void onTorchModeChanged(String cameraId, boolean enabled) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                // The id list is read again on every event and compared with its
                                // first entry. For example, an event for id "1" leaves torchOn
                                // unchanged when the list starts with "0".
                                String mCameraId = cameraManager.getCameraIdList()[0];
                                if(mCameraId.equals(cameraId)) {
                                    torchOn = enabled;
                                }
                            } catch (CameraAccessException e) {
                                // If the id lookup fails, the trace is only printed and torchOn
                                // keeps its last value.
                                e.printStackTrace();
                            }
                        }
                        super.onTorchModeChanged(cameraId, enabled);
                    }
                }, null);
            }

        }
    }

    /**
     * Stops tracking the torch once the helper's owner is done with it.
     */
    public void release() {
        // torchCallback is assigned only on the M-and-later path, so below M this does nothing.
        if (torchCallback != null) {
            cameraManager.unregisterTorchCallback(torchCallback);
        }
    }

    public void openCamera() {
        // From M on, the legacy camera is never opened here, so camera keeps whatever value it
        // had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
        try {
            this.flashOn = false;
            camera = Camera.open();
        } catch (Exception e) {
            // Any exception from Camera.open is only logged, and camera is left as it was.
            Log.e("Error", "" + e);
        }
    }
}
