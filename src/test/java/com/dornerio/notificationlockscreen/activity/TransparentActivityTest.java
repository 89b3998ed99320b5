/*
 * Checks the lock screen's flashlight and camera buttons, using the LockHost helpers to start the
 * lock service and tap its views. A flash-capable camera "0" is registered with the shadow camera
 * manager so the torch can be toggled and read back. The camera button starts a transparent
 * activity that launches image capture while the lock view is hidden. The home key then closes
 * that activity and the lock view returns.
 */
package com.dornerio.notificationlockscreen.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dornerio.notificationlockscreen.services.LockHost;
import com.dornerio.notificationlockscreen.services.LockScreenService;

import ios.notification.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest extends LockHost {
    @Test
    public void flashlightTogglesTheTorchAndCameraOpensOverTheLock() {
        // Without the flash feature and a registered camera, the torch has nothing to switch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        LockScreenService s = startLock();
        ImageView flash = s.homeLayout.lockscreen_flashlight;
        tap(flash);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The button's icon is checked by the resource its drawable was created from.
        assertEquals(R.drawable.ios11_control_center_flashlight_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        tap(flash);
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        tap(s.homeLayout.cameraButton);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), open.getComponent().getClassName());
        // Started services are drained so that the next one popped is the one the camera activity
        // causes.
        clearStarted();
        ActivityController<TransparentActivity> camera = Robolectric.buildActivity(TransparentActivity.class, open).create();
        // Creating the activity starts the lock service again; delivering that intent hides the
        // lock view.
        s.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertEquals(View.INVISIBLE, s.lockView.getVisibility());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera.get()).getNextStartedActivity().getAction());

        // The home key closes it and brings the lock back
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(100);
        assertTrue(camera.get().isFinishing());
        // Closing the camera queues another start, and delivering it makes the lock view visible
        // again.
        s.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        assertEquals(View.VISIBLE, s.lockView.getVisibility());
        camera.destroy();
    }
}
