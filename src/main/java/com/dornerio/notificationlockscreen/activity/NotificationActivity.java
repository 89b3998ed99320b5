/*
 * Shows three notification switches whose states are kept in the "lockscreen_setting" preferences.
 * A toggle is stored only while both notification listener services are enabled in system
 * settings. Otherwise a dialog leads the user to the system listener settings and opens
 * PopupNotificationPermissionActivity. Toggling the first switch also starts or stops
 * NotificationLisenerIOSService.
 */
package com.dornerio.notificationlockscreen.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.notificationlockscreen.services.MusicControlService;
import com.dornerio.notificationlockscreen.services.NotificationLisenerIOSService;
import com.suke.widget.SwitchButton;

import ios.notification.lockscreen.R;

public class NotificationActivity extends AppCompatActivity implements SwitchButton.OnCheckedChangeListener {

    /**
     * Log tag, set to the full class name.
     */
    public static final String TAG = NotificationActivity.class.getName();
    public SwitchButton switchUnlockNotification, switchHideContent, switchMusicControl;
    public Context context;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_notification_setting_activity);
        context = getApplicationContext();

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);

        switchUnlockNotification = (SwitchButton) findViewById(R.id.sb_unlock_notification);
        switchHideContent = (SwitchButton) findViewById(R.id.sb_hide_content);
        switchMusicControl = (SwitchButton) findViewById(R.id.sb_music_control);

        switchUnlockNotification.setChecked(preferences.getBoolean("sb_unlock_notification", true));
        // Unset keys read as the lock screen reads them: all three on.
        switchHideContent.setChecked(preferences.getBoolean("sb_hide_content", true));
        switchMusicControl.setChecked(preferences.getBoolean("sb_music_control", true));

        // Listeners are attached after the restore, so setting the initial states stores nothing.
        switchUnlockNotification.setOnCheckedChangeListener(this);
        switchHideContent.setOnCheckedChangeListener(this);
        switchMusicControl.setOnCheckedChangeListener(this);

    }

    @Override
    public boolean onSupportNavigateUp() {
       finish();
        return true;
    }

    @Override
    public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
        SharedPreferences.Editor editor;
        switch (sb.getId()) {
            case R.id.sb_unlock_notification:
                // Without listener access the switch stays where the user moved it, and the stored
                // flag is left unchanged.
                if (isNotificationAccessEnabled()) {
                    editor = preferences.edit();
                    // Unlike the appearance screen, this stores the switch position itself, so the
                    // stored flag follows isChecked directly.
                    editor.putBoolean("sb_unlock_notification", isChecked);
                    editor.apply();
                    Intent in = new Intent(context, NotificationLisenerIOSService.class);
                    // Each start or stop intent carries the boolean extra "getlist" set to true.
                    in.putExtra("getlist", true);
                    Log.d(TAG, "jdoe check : " + isChecked);
                    // The service starts when the switch turns on and stops when it turns off,
                    // right after the flag is stored.
                    if (isChecked) {
                        context.startService(in);
                    } else {
                        context.stopService(in);
                    }
                } else {
                    showNotificationAccessDialog();
                }
                break;
            case R.id.sb_hide_content:
                if (isNotificationAccessEnabled()) {
                    editor = preferences.edit();
                    editor.putBoolean("sb_hide_content", isChecked);
                    editor.apply();
                } else {
                    showNotificationAccessDialog();
                }
                break;
            case R.id.sb_music_control:
                if (isNotificationAccessEnabled()) {
                    editor = preferences.edit();
                    editor.putBoolean("sb_music_control", isChecked);
                    editor.apply();
                } else {
                    showNotificationAccessDialog();
                }
                break;
        }
    }




    /**
     * Returns true only when both NotificationLisenerIOSService and MusicControlService appear in
     * the system's enabled-listener list.
     */
    public boolean isNotificationAccessEnabled() {
        ComponentName cn = new ComponentName(NotificationActivity.this, NotificationLisenerIOSService.class);
        // The secure setting holds flattened "package/class" component names separated by colons.
        // It is null when no listener has been enabled, which yields false.
        String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        // contains is a substring test on the whole list, so the component only has to appear
        // somewhere in it.
        boolean IS = flat != null && flat.contains(cn.flattenToString());


        ComponentName cn2 = new ComponentName(NotificationActivity.this, MusicControlService.class);
        // The same setting is read again for the second component.
        String flat2 = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        boolean IS2 = flat2 != null && flat2.contains(cn2.flattenToString());
        return IS && IS2;
    }

    public void showNotificationAccessDialog() {
        // Back and outside touches do not close this dialog; its one button is the only way out.
        final Dialog dialog = new Dialog(NotificationActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_notificationaccess);
        FrameLayout draw_over_other_app = (FrameLayout) dialog.findViewById(R.id.draw_over_other_app);
        draw_over_other_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The system's notification listener settings open first, and the hint screen is
                // started right after them.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                startActivity(new Intent(NotificationActivity.this, PopupNotificationPermissionActivity.class));
            }
        });
        dialog.show();
    }

}
