/*
 * Handles the lock-screen switch in SettingsView. Turning it on passes through up to three gates.
 * On API 23+, a missing overlay permission opens a dialog handled by
 * OverlayPermissionClickListener. Missing runtime permissions open MainActivity's permission
 * dialog. Only after both gates does the stored lock flag decide whether ActiveLockService is
 * started. In the dialog cases nothing is started and the switch is not reset here.
 */
package app.settings;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.FrameLayout;

import app.core.settings.lock.util.LockSettings;
import app.dialog.OverlayPermissionClickListener;

import com.dornerio.notificationlockscreen.activity.MainActivity;
import com.dornerio.notificationlockscreen.custom_views.SettingsView;
import com.dornerio.notificationlockscreen.services.ActiveLockService;
import com.suke.widget.SwitchButton;

import ios.notification.lockscreen.R;

/**
 * Toggling on starts ActiveLockService only once overlay and runtime permissions are in place;
 * toggling off stops the service, re-enables the keyguard and stores false through
 * LockSettings.setLockEnabled.
 */
public class GeneralSettingSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingsView settingView;

    public GeneralSettingSwitchListener(SettingsView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        Log.d("TAG", "tracelog >>> " + isChecked);
        if (isChecked) {
            // check permistion draw over others app
            boolean isPermissionAviable = false;
            if (Build.VERSION.SDK_INT >= 23) {
                if (!android.provider.Settings.canDrawOverlays(settingView.mainActivity)) {
                    // user is asked to grant permission
                    isPermissionAviable = true;
                }
            }
            if (isPermissionAviable) {
                MainActivity activity = settingView.mainActivity;
                Dialog dialog = new Dialog(activity);
                // Back presses and outside touches cannot dismiss the dialog. Its only handled
                // control is the draw_over_other_app frame.
                dialog.setCancelable(false);
                // Feature 1 is Window.FEATURE_NO_TITLE, and ColorDrawable(0) is fully transparent,
                // so only the layout's own background shows.
                dialog.requestWindowFeature(1);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.dialog_draweroverlayccess);
                ((FrameLayout) dialog.findViewById(R.id.draw_over_other_app)).setOnClickListener(new OverlayPermissionClickListener(activity, dialog));
                dialog.show();
            } else {
                if (!settingView.mainActivity.hasRequiredPermissions()) {
                    settingView.mainActivity.showPermissionDialog();
                } else {
                    // The service is started only while LockSettings.isLockEnabled returns false,
                    // and true is stored right after the start call.
                    if (!LockSettings.isLockEnabled(settingView.preferences)) {
                        settingView.mainActivity.startService(new Intent(settingView.mainActivity, ActiveLockService.class));
                        LockSettings.setLockEnabled(settingView.preferences, true);
                    }
                }
            }
        } else {
            // Runs on every uncheck, whether or not the service is running. The system keyguard is
            // then re-enabled through a new KeyguardLock tagged IN, and the false flag is stored
            // last.
            settingView.mainActivity.stopService(new Intent(settingView.mainActivity, ActiveLockService.class));
            KeyguardManager.KeyguardLock lock = ((KeyguardManager) settingView.mainActivity.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("IN");
            lock.reenableKeyguard();
            LockSettings.setLockEnabled(settingView.preferences, false);
        }
    }
}
