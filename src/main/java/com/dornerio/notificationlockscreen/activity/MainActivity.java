/*
 * Main screen of the app: its up button opens a navigation drawer whose entries start the settings
 * screens. onCreate initializes the ads library and, on a random draw, shows a rating dialog. This
 * screen also turns the lock on and off: an activity result with request code 250 and a permission
 * result with code 3 both check three runtime permissions through hasRequiredPermissions. They
 * then stop or start ActiveLockService and store the opposite of the current enabled flag through
 * LockSettings. When permissions are missing after code 250, showPermissionDialog asks for them
 * under code 3, so the toggle runs once the user grants them.
 */
package com.dornerio.notificationlockscreen.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.dornerio.notificationlockscreen.services.ActiveLockService;
import com.dornerio.notificationlockscreen.wallpaper.WallpaperActivity;

import app.core.settings.lock.util.LockSettings;
import app.dialog.DismissClickListener;
import app.dialog.RateAppClickListener;

import ios.notification.lockscreen.R;

import java.util.Random;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static final int defaultValue = 0;
    public DrawerLayout drawerLayout;
    public SharedPreferences preferences;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Same preferences file as the settings screens, so the lock-enabled flag read here
        // reflects what they store.
        preferences = getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar first, so getSupportActionBar on the next line is not
        // null; its up arrow is routed to onSupportNavigateUp.
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // No completion listener is passed.
        MobileAds.initialize(this, null);

        final Dialog dialog = new Dialog(this);
        // Neither back nor an outside touch closes the rating dialog; only its two buttons act on
        // it, through their listeners.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.pp_rate_dialog);



        dialog.findViewById(R.id.btn5StareRate).setOnClickListener(new RateAppClickListener(this, dialog));
        dialog.findViewById(R.id.IV_Close).setOnClickListener(new DismissClickListener(this, dialog));


        Random random = new Random();

        // nextInt(5) yields 0 to 4, and 0, 2 and 4 are even, so the dialog appears on about 3 of
        // every 5 runs of onCreate, re-creations included.
        if (random.nextInt(5) % 2 == 0) {
            dialog.show();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Open the start drawer, failing if the layout has none
        View drawerView = drawerLayout.findDrawerWithGravity(Gravity.START);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity "
                    + DrawerLayout.gravityToString(Gravity.START));
        }
        // The second argument animates the drawer open.
        drawerLayout.openDrawer(drawerView, true);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each drawer item opens its settings screen; then the drawer closes.
        switch (item.getItemId()) {
            case R.id.nav_appearance:
                startActivity(new Intent(this, AppearanceActivity.class));
                break;
            case R.id.nav_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.nav_simple_passcode:
                startActivity(new Intent(this, SimplePassCodeActivity.class));
                break;
            case R.id.nav_passcode_setting:
                startActivity(new Intent(this, PassCodeSettingActivity.class));
                break;
            case R.id.nav_wallpaper:
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
        }
        // The drawer closes for any item, including ids that no case matches; returning true marks
        // the item as handled.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // resultCode and data are not read; only the permission state and the stored flag
            // decide what happens.
            case 250:
                if (!hasRequiredPermissions()) {
                    showPermissionDialog();
                } else {
                    // If the lock is enabled, this stops the lock service, re-enables the system
                    // keyguard and stores false; if it is disabled, it starts the service and
                    // stores true.
                    boolean isActivate = LockSettings.isLockEnabled(preferences);
                    if (isActivate) {
                        Intent in = new Intent(this, ActiveLockService.class);
                        stopService(in);
                        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                        // A keyguard lock handle is created under the tag "IN" only so that
                        // reenableKeyguard can be called on it.
                        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("IN");
                        keyguardLock.reenableKeyguard();
                        LockSettings.setLockEnabled(preferences, false);
                    } else {
                        Intent in = new Intent(this, ActiveLockService.class);
                        startService(in);
                        LockSettings.setLockEnabled(preferences, true);
                    }
                }
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are added here.
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 3 matches the request made in showPermissionDialog. The state flips only once
            // every permission is granted; a denial leaves the lock as it was.
            case 3:
                if (!hasRequiredPermissions()) {
                    break;
                }
                // Same toggle as in onActivityResult; change both together so the two entry points
                // behave alike.
                boolean isActivate = LockSettings.isLockEnabled(preferences);
                if (isActivate) {
                    Intent in = new Intent(this, ActiveLockService.class);
                    stopService(in);
                    KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("IN");
                    keyguardLock.reenableKeyguard();
                    LockSettings.setLockEnabled(preferences, false);
                } else {
                    Intent in = new Intent(this, ActiveLockService.class);
                    startService(in);
                    LockSettings.setLockEnabled(preferences, true);
                }
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    /**
     * Returns whether the three permissions the lock needs are all held.
     */
    public boolean hasRequiredPermissions() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Below API 23 these permissions are granted at install time, so there is nothing to
        // check.
        if (currentapiVersion < 23) {
            return true;
        } else if (currentapiVersion >= 23) {
            // Any one of the three being missing is enough to return false.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a dialog that back and outside touches do not close; its button is the only way on.
     */
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_readphonestateaccess);

        dialog.findViewById(R.id.sb_enable_screen_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the system permission prompt appears; the answer
                // arrives in onRequestPermissionsResult under code 3.
                dialog.dismiss();
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }
        });
        dialog.show();
    }


}
