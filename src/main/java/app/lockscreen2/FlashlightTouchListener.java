/*
 * Toggles the device torch from the lock screen flashlight button. A touch down enlarges the
 * button through animateScale, and an up or cancel runs the reversed scale. Only the up event
 * toggles, and it reads torchOn from the service's CameraFlashHelper to choose the direction. The
 * icon and background switch first, then the hardware call runs through camera2 or the legacy
 * camera, and torchOn changes only after that call completes.
 */
package app.lockscreen2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.device.CameraFlashHelper;

import com.dornerio.notificationlockscreen.services.LockScreenService;

import ios.notification.lockscreen.R;

public class FlashlightTouchListener implements View.OnTouchListener {

    public final LockScreenHomeView lockView;

    public FlashlightTouchListener(LockScreenHomeView target) {
        lockView = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                lockView.animateScale(lockView.lockscreen_flashlight, 1.5f, 1.0f, 1.5f, 1.0f);
                // torchOn records the last completed switch, not what the button currently shows.
                boolean torchOn = ((LockScreenService) lockView.controller).flashController.torchOn;
                ImageView b = lockView.lockscreen_flashlight;
                if (!torchOn) {
                    b.setImageResource(R.drawable.ios11_control_center_flashlight_on);
                    lockView.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_flashlight_button_shape);
                    // Before API 23 the switch only happens while helper.flashOn is false;
                    // otherwise only the icon changes and torchOn stays false.
                    CameraFlashHelper helper = ((LockScreenService) lockView.controller).flashController;
                    // camera2 torch API from Marshmallow on, legacy camera parameters before
                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            CameraManager cameraManager = helper.cameraManager;
                            // The icon switches before this check, but torchOn only changes once
                            // setTorchMode returns, so with no manager the next tap goes the same
                            // way again; on an exception the icon goes back.
                            if (cameraManager != null) {
                                // Uses the first camera ID reported; setTorchMode drives that
                                // camera's flash without opening the camera.
                                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
                                helper.torchOn = true;
                            }
                        } catch (CameraAccessException e) {
                            Log.e("TorchModeClassb", e.toString());
                            // On failure the icon and background return to the off look, matching
                            // the unchanged torchOn.
                            b.setImageResource(R.drawable.ios11_control_center_flashlight_off);
                            lockView.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_button_shape);
                        }
                    } else if (!helper.flashOn) {
                        (helper.parameters = helper.camera.getParameters()).setFlashMode("torch");
                        helper.camera.setParameters(helper.parameters);
                        helper.camera.startPreview();
                        helper.torchOn = true;
                    }
                } else {
                    b.setImageResource(R.drawable.ios11_control_center_flashlight_off);
                    lockView.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_button_shape);
                    CameraFlashHelper helper = ((LockScreenService) lockView.controller).flashController;
                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            CameraManager cameraManager = helper.cameraManager;
                            if (cameraManager != null) {
                                // Mirrors the on path: same first camera ID, and torchOn is
                                // cleared only once the call returns.
                                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
                                helper.torchOn = false;
                            }
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                            // Failure restores the on look, since torchOn still says the torch is
                            // on.
                            b.setImageResource(R.drawable.ios11_control_center_flashlight_on);
                            lockView.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_flashlight_button_shape);
                        }
                    } else if (!helper.flashOn) {
                        (helper.parameters = helper.camera.getParameters()).setFlashMode("off");
                        helper.camera.setParameters(helper.parameters);
                        helper.camera.stopPreview();
                        helper.torchOn = false;
                    }
                }
                break;
            // A gesture the pager takes over ends here instead of in UP
            case MotionEvent.ACTION_CANCEL:
                lockView.animateScale(lockView.lockscreen_flashlight, 1.5f, 1.0f, 1.5f, 1.0f);
                break;
            case MotionEvent.ACTION_DOWN:
                lockView.animateScale(lockView.lockscreen_flashlight, 1.0f, 1.5f, 1.0f, 1.5f);
                break;
        }
        // Returning true keeps the UP and CANCEL events of the gesture arriving here.
        return true;
    }
}
