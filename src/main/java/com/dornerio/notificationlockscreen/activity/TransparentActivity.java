/*
 * A screen with no content of its own. It asks LockScreenService to hide the lock, opens the
 * camera for a result and, once the camera returns, starts the service plainly to show the lock
 * again and finishes. A HomeWatcher receiver stays registered for the activity's whole life, from
 * onCreate to onDestroy.
 */
package com.dornerio.notificationlockscreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import app.lockscreen.HomeWatcher;

import com.dornerio.notificationlockscreen.services.LockScreenService;

/**
 * Opens the camera over the lock screen: the lock hides while the camera is in front and comes
 * back when the camera returns or the home key is pressed.
 */
public class TransparentActivity extends Activity {
    public HomeWatcher watcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent hide = new Intent(this, LockScreenService.class);
        // Only this start carries needUnlock; the one in onHomeKeyPressed sends a plain intent.
        hide.putExtra("needUnlock", true);
        startService(hide);
        watcher = new HomeWatcher(this);
        watcher.listener = new HomeKeyHandler(this);
        watcher.homeReceiver = watcher.new HomeKeyReceiver();
        registerReceiver(watcher.homeReceiver, watcher.filter);
        // The caller's ACTIVITY_CALL is the request code the camera answers to.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), getIntent().getIntExtra("ACTIVITY_CALL", 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, a photo taken or a cancel, brings the lock back and closes this activity.
        onHomeKeyPressed();
    }

    /**
     * Shows the lock screen again and leaves.
     */
    public void onHomeKeyPressed() {
        startService(new Intent(this, LockScreenService.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(watcher.homeReceiver);
        super.onDestroy();
    }

    public static class HomeKeyHandler implements HomeWatcher.HomeKeyListener {
        public final TransparentActivity activity;

        public HomeKeyHandler(TransparentActivity activity) {
            this.activity = activity;
        }
    }
}
