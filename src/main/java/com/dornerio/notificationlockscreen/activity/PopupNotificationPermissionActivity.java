/*
 * Shows a short hint screen: both switches are turned on, and two finger images slide sideways for
 * one second, after which the screen closes itself. Nothing here reads or stores settings.
 */
package com.dornerio.notificationlockscreen.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import ios.notification.lockscreen.R;

public class PopupNotificationPermissionActivity extends AppCompatActivity{

    public ImageView musicFingerImage;
    public ImageView notificationFingerImage;
    public Switch notificationSwitch, musicControlSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        musicFingerImage = (ImageView) findViewById(R.id.window_music_control_finger_imageView);
        notificationFingerImage = (ImageView) findViewById(R.id.window_notification_finger_imageView);
        musicControlSwitch = (Switch) findViewById(R.id.window_music_control_switchButton);
        notificationSwitch = (Switch) findViewById(R.id.window_notification_switchButton);
        // Moves from the start position 32 pixels to the right, with no vertical motion.
        TranslateAnimation anim = new TranslateAnimation(0f, 32f, 0f, 0f);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing when the animation ends gives the screen a life of about one second.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
        anim.setDuration(1000);
        // Keeps the images at their end position until the screen closes.
        anim.setFillAfter(true);
        // The switches are set from code, not from any stored state.
        musicControlSwitch.setChecked(true);
        notificationSwitch.setChecked(true);
        musicFingerImage.startAnimation(anim);
        notificationFingerImage.startAnimation(anim);
    }
}
