/*
 * Shows a full-screen lock view as a WindowManager overlay and hides it again on unlock. onCreate
 * saves the user's screen-off timeout in "lockscreen_setting", replaces it with 15003, registers
 * PhoneStateReceiver and builds one LayoutParams used for every overlay. Each onStartCommand
 * either unlocks or builds or refreshes the view through applySettings, then shows it unless a
 * call is ringing or active. applySettings chooses LockScreenHomeView or LockScreenLayout from
 * sb_themeX and pushes the preferences through SettingsListener, and endMoveEvent, the
 * LockListener callback, slides the view away or back. unlockScreen hides the view, writes back
 * the saved timeout and may end the process when little heap is left.
 */
package com.dornerio.notificationlockscreen.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.device.CameraFlashHelper;

import app.lockscreen2.LockScreenHomeView;
import app.lockscreen2.LockScreenLayout;
import app.lockscreen2.SecondIndicatorSelector;

import notification.callbacks.LockListener;
import notification.callbacks.NotificationActionListener;
import notification.callbacks.SettingsListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import ios.notification.lockscreen.R;

import java.util.Random;

public class LockScreenService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener,
        LockListener {
    public String logTag = "LockScreenService";

    public Context serviceContext;
    public SharedPreferences settings;
    public SharedPreferences lockPrefs;

    /**
     * These fields hold the preference values last applied to the layout, and applySettings
     * compares them with fresh reads so it can push only changes.
     */
    public boolean unlockSound = false;
    public String slideUnlockText = "";
    public String swipeUnlockText = "";
    public String carrierName = "";

    public boolean unlockPasscode = true;
    public boolean unlockNotification = true;

    public boolean simplePasscode = false;
    public boolean vibration = false;
    public boolean time24h = true;
    public boolean batteryPercentage = true;
    public boolean appleWall = true;
    public boolean musicControl;

    /**
     * Stays null until the first applySettings; null forces a full build there and in
     * onStartCommand and onSharedPreferenceChanged.
     */
    public Boolean themeXSetting = null;

    public String wallName = "";

    public LockScreenHomeView homeLayout;
    public LockScreenLayout pagerLayout;
    public String passCode = "";

    /**
     * VISIBLE while locked and INVISIBLE after unlockScreen; PhoneStateReceiver reads it to decide
     * whether to show the view again when a call ends.
     */
    public int visibilityState = 0;

    /**
     * Root view of whichever layout is current; it is null until applySettings first runs.
     */
    public View lockView = null;
    public SettingsListener lockLayout;

    public BroadcastReceiver phoneStateReceiver;

    public WindowManager windowManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Posted by unlockScreen to end the whole process.
     */
    public Runnable exitTask = new Runnable() {
        @Override
        public void run() {
            System.exit(0);
        }
    };

    @Override
    public void onCreate() {
        @SuppressWarnings("unused") FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        super.onCreate();
        serviceContext = this;

        // The default of -1 marks a timeout that could not be read.
        int myTimeOut = Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, -1);

        lockPrefs = serviceContext.getSharedPreferences(
                "lockscreen_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = lockPrefs.edit();
        // 15003 is the value this service writes, so it is never saved as the user's own. For
        // example, 30000 is saved, while 15003 or -1 leaves the stored value unchanged.
        if (myTimeOut != -1 && myTimeOut != 15003) {
            editor.putInt("current_setting_screen_off", myTimeOut);
            editor.commit();
        }
        try {
            // Writing system settings can throw when permission is lacking; the error is ignored
            // and the user's timeout stays in force.
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 15003);
        } catch (Exception e4) {
        }


        // Same file as lockPrefs; both fields refer to these preferences.
        settings = serviceContext.getSharedPreferences(
                "lockscreen_setting", Context.MODE_PRIVATE);

        Log.i(logTag, " onCreateservice LockScreenSevice");

        IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        intentFilter.setPriority(999);
        this.phoneStateReceiver = new PhoneStateReceiver();
        registerReceiver(phoneStateReceiver, intentFilter);


        flashController = new CameraFlashHelper(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int overlayType;
        // API 24 and below use TYPE_TOAST, API 25 falls to TYPE_SYSTEM_ERROR, and 26 and above use
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT < 25) {
            overlayType = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= 26) {
            overlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            overlayType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        // Real metrics give the full display size including system bar areas, so the overlay
        // covers the whole screen.
        DisplayMetrics widthMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(widthMetrics);
        int widthFinal = widthMetrics.widthPixels;

        DisplayMetrics heightMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(heightMetrics);
        int heightFinal = heightMetrics.heightPixels;

        this.layoutParams = new WindowManager.LayoutParams(
                widthFinal,
                heightFinal,
                0,
                0,
                overlayType,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);

        // The same value is set again on the view after each addView in applySettings.
        this.layoutParams.systemUiVisibility = 5895;

        this.layoutParams.gravity = Gravity.FILL;
        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Marks the phone busy and hides the view while a call rings or is off hook. When the call
     * goes idle it shows the view again only if visibilityState is still VISIBLE, so a call that
     * ends after unlocking does not bring the lock back.
     */
    public class PhoneStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // The "state" extra is compared with the TelephonyManager EXTRA_STATE_* constants; any
            // other value changes nothing.
            String extra = intent.getExtras().getString("state");
            if (extra.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                Log.d("hoadn", "EXTRA_STATE_IDLE");
                phoneBusy = false;
                if (lockView != null) {
                    if (visibilityState == View.VISIBLE) {
                        lockView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (extra.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                Log.d("hoadn", "EXTRA_STATE_OFFHOOK");
                phoneBusy = true;
                if (lockView != null) {
                    lockView.setVisibility(View.INVISIBLE);
                }
            } else if (extra.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                Log.d("hoadn", "EXTRA_STATE_RINGING");
                phoneBusy = true;
                if (lockView != null) {
                    lockView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Only adds a log line before the normal stop.
     */
    @Override
    public boolean stopService(Intent name) {
        Log.i("MyApplicaion", "stopservice");
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("MyApplicaion", "onDestroy");
        // Restores the saved timeout and hides the overlay before the receiver goes away; then
        // the overlay and what its layout and the flash helper registered go with the service.
        this.unlockScreen();
        // Each layout is released only if it was built, so none, one or both may be released here.
        if (homeLayout != null) {
            homeLayout.release();
        }
        if (pagerLayout != null) {
            pagerLayout.release();
        }
        flashController.release();
        if (lockView != null) {
            windowManager.removeView(lockView);
        }

        // Unregistered last, after the view is gone.
        unregisterReceiver(this.phoneStateReceiver);
    }

    /**
     * Set only by PhoneStateReceiver; onStartCommand reads it to keep the view hidden during a
     * call.
     */
    public boolean phoneBusy = false;

    /**
     * With unlock true the view slides up off the screen over 300 ms and then unlockScreen runs.
     * Otherwise it slides back to y 0 over 200 ms.
     */
    @Override
    public void endMoveEvent(boolean unlock) {
        CountDownTimer _SlideDownAnimator;
        Log.i(this.logTag, "endMoveEvent " + unlock);
        if (unlock) {
            // The slide starts at least three quarters of the height up. For example, with a
            // height of 2000 and y at -600, currentY is min(-600, -1500) = -1500 and expectedY is
            // -2000 + 1500 = -500, so the view moves from -1500 to -2000.
            int currentY = Math.min((int) (this.lockView.getY()),
                    this.lockView.getHeight() * -3 / 4);
            int expectedY = -this.lockView.getHeight() - currentY;
            _SlideDownAnimator = new CountDownTimer(300, 1) {
                public void onTick(long millisUntilFinished) {
                    lockView.setY(currentY + (int) ((300 - millisUntilFinished) * 1.0F / 300.0F * expectedY));
                }

                // Resetting y to 0 after hiding means the next lock starts fully on screen.
                public void onFinish() {
                    unlockScreen();
                    lockView.setY(0);
                    layoutParams.y = 0;
                }
            };
        } else {
            // The offset shrinks linearly to 0. For example, from y -400, 100 ms before the end
            // the view is at 100/200 × -400 = -200.
            int currentY = (int) (this.lockView.getY());
            _SlideDownAnimator = new CountDownTimer(200, 1) {
                public void onTick(long millisUntilFinished) {
                    lockView.setY((int) ((200 - (200 - millisUntilFinished)) * 1.0F / 200.0F * currentY));
                }

                public void onFinish() {
                    lockView.setY(0);
                }
            };
        }

        _SlideDownAnimator.start();

    }

    /**
     * Built once in onCreate and passed to every addView in applySettings.
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * Reads all lock preferences and applies them. On the first call, or when sb_themeX changed,
     * it removes the old view, builds a new layout, pushes every value and adds the view.
     * Otherwise it pushes only the values that differ from the stored copies.
     */
    public void applySettings() {
        Log.i(this.logTag, "checkSettingChange");

        boolean _simplePasscode = this.settings.getBoolean(
                "sb_simple_passcode", false);
        boolean _unlockPasscode = this.settings.getBoolean("sb_unlock_passcode",
                true);
        boolean _unlockNotification = this.settings.getBoolean("sb_unlock_notification",
                true);
        boolean _musicControl = this.settings.getBoolean("sb_music_control",
                true);
        boolean _vibration = this.settings.getBoolean("sb_vibration", false);
        boolean _unlockSound = this.settings.getBoolean("sb_unlock_sound", false);

        boolean _time24 = this.settings.getBoolean("sb_time_24h", true);

        boolean _percent = this.settings.getBoolean("sb_battery_percentage",
                true);
        boolean _applewall = this.settings.getBoolean("is_apple_wall",
                true);
        // A one-shot flag: it is cleared in the preferences at once, but the local copy still
        // forces a wallpaper reload in the change-only branch below.
        boolean is_change_gallery = this.settings.getBoolean("is_change_gallery",
                false);
        if (is_change_gallery) {
            SharedPreferences.Editor mEditor = settings.edit();
            mEditor.putBoolean("is_change_gallery", false);
            mEditor.apply();
        }

        String _wall = this.settings.getString("wall_name", "");

        String _pass = this.settings.getString("pass_code", "");

        String _swipe = this.settings.getString("swipe_unlock_text",
                getString(R.string.ios11x_lock_swipe_unlock));
        String _slide = this.settings.getString("slide_unlock_text",
                getString(R.string.ios11_lock_swipe_unlock));

        // A missing carrier name defaults to a single space, not an empty string.
        String _carrier = this.settings.getString("carrier_name", " ");

        boolean newThemeSetting = this.settings.getBoolean("sb_themeX", true);
        // True on the first call, when themeXSetting is null, or when the theme flag flipped.
        boolean needToReInit = this.themeXSetting == null
                || newThemeSetting != this.themeXSetting;

        this.themeXSetting = newThemeSetting;

        if (needToReInit) {
            simplePasscode = _simplePasscode;
            unlockPasscode = _unlockPasscode;
            unlockNotification = _unlockNotification;
            musicControl = _musicControl;
            vibration = _vibration;
            unlockSound = _unlockSound;
            time24h = _time24;
            batteryPercentage = _percent;
            appleWall = _applewall;
            wallName = _wall;

            passCode = _pass;

            swipeUnlockText = _swipe;
            slideUnlockText = _slide;

            carrierName = _carrier;

            Log.i(this.logTag, "readd Layout");

            // The old view is removed before the new one is added, so at most one overlay is
            // attached; the old layout releases its receivers as it is dropped.
            if (this.lockView != null) {
                windowManager.removeView(lockView);
            }
            // Only one of homeLayout and pagerLayout is left non-null here; the one for the other
            // theme is released and dropped.
            if (this.themeXSetting) {

                homeLayout = new LockScreenHomeView(this,
                        this);
                lockLayout = homeLayout;
                lockView = homeLayout.rootLayout;

                if (pagerLayout != null) {
                    pagerLayout.release();
                    pagerLayout = null;
                }
            } else {
                if (homeLayout != null) {
                    homeLayout.release();
                    homeLayout = null;
                }
                pagerLayout = new LockScreenLayout(this,
                        this);
                lockLayout = pagerLayout;


                lockView = pagerLayout.rootLayout;

            }
            lockLayout.setSimplePasscode(simplePasscode);
            lockLayout.setUnlockPasscode(unlockPasscode);
            lockLayout.setUnlockNotification(unlockNotification);
            lockLayout.setVibration(vibration);
            lockLayout.setUnlockSound(unlockSound);
            lockLayout.setTime24h(time24h);
            lockLayout.setBatteryPercentage(batteryPercentage);

            lockLayout.setWallpaper(wallName, false);

            lockLayout.setPassCode(passCode);

            lockLayout.setSwipeUnlockText(swipeUnlockText);
            lockLayout.setSlideUnlockText(slideUnlockText);

            lockLayout.setCarrierName(carrierName);

            // Each view is added with the single shared layoutParams.
            this.windowManager.addView(this.lockView,
                    this.layoutParams);
            this.lockView
                    .setSystemUiVisibility(5895);
            // Re-apply immersive mode whenever the system bars come back
            this.lockView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & 4) == 0)
                                lockView
                                        .setSystemUiVisibility(5895);
                        }
                    });
            Log.d("CCCC", "checkSettingChange: 1 ");
        } else {
            Log.d("CCCC", "checkSettingChange: 2 ");
            // Each value is pushed only when it differs from the stored copy, so unchanged
            // settings cause no layout calls.
            if (this.simplePasscode != _simplePasscode) {
                this.simplePasscode = _simplePasscode;
                lockLayout.setSimplePasscode(_simplePasscode);
            }
            if (this.unlockPasscode != _unlockPasscode) {
                this.unlockPasscode = _unlockPasscode;
                lockLayout
                        .setUnlockPasscode(_unlockPasscode);
            }
            if (this.unlockNotification != _unlockNotification) {
                this.unlockNotification = _unlockNotification;
                lockLayout.setUnlockNotification(_unlockNotification);
            }

            if (this.musicControl != _musicControl) {
                this.musicControl = _musicControl;
                lockLayout
                        .setMusicControl(_musicControl);
            }

            if (this.vibration != _vibration) {
                this.vibration = _vibration;
                lockLayout
                        .setVibration(_vibration);
            }
            if (this.unlockSound != _unlockSound) {
                this.unlockSound = _unlockSound;
                lockLayout
                        .setUnlockSound(_unlockSound);
            }

            if (this.time24h != _time24) {
                this.time24h = _time24;
                lockLayout
                        .setTime24h(_time24);
            }

            if (this.batteryPercentage != _percent) {
                this.batteryPercentage = _percent;
                lockLayout
                        .setBatteryPercentage(_percent);
            }

            // The wallpaper reloads when the apple-wall flag or the wall name changed, or when the
            // gallery flag was set.
            if (this.appleWall != _applewall || !this.wallName.equals(_wall) || is_change_gallery) {
                this.appleWall = _applewall;
                this.wallName = _wall;
                lockLayout
                        .setWallpaper(_wall, false);
            }

            if (!this.passCode.equals(_pass)) {
                this.passCode = _pass;
                lockLayout
                        .setPassCode(_pass);
            }

            if (!this.swipeUnlockText.equals(_swipe)) {
                this.swipeUnlockText = _swipe;
                lockLayout
                        .setSwipeUnlockText(_swipe);
            }
            if (!this.slideUnlockText.equals(_slide)) {
                this.slideUnlockText = _slide;
                lockLayout
                        .setSlideUnlockText(_slide);
            }
            if (!this.carrierName.equals(_carrier)) {
                this.carrierName = _carrier;
                lockLayout
                        .setCarrierName(_carrier);
            }
        }

        // Runs after both branches, whether the layout was rebuilt or only updated.
        lockLayout.setEnabled(null);
        lockLayout.setHideNotifications(null);
    }

    public CameraFlashHelper flashController;

    /**
     * Below API 23 this returns false once flashOn is set, which unlockScreen does. Otherwise it
     * opens the camera and reads whether the flash mode is "torch", leaving torchOn unchanged if
     * reading fails. On API 23 and above it returns the cached torchOn.
     */
    public boolean isTorchOn() {
        CameraFlashHelper helper = this.flashController;
        if (Build.VERSION.SDK_INT < 23) {
            if (helper.flashOn) {
                return false;
            }
            helper.openCamera();
            try {
                helper.torchOn = (helper.parameters = helper.camera.getParameters()).getFlashMode().equals("torch");
            } catch (Exception e5) {
            }
        }
        return helper.torchOn;
    }

    /**
     * Hides the lock view, resets the layout to HOME, schedules a process exit when the heap is
     * nearly full, and writes back the user's saved screen-off timeout. It is called from
     * onStartCommand, from endMoveEvent and from onDestroy.
     */
    public void unlockScreen() {
        lockPrefs = getSharedPreferences("lockscreen_setting", MODE_PRIVATE);
        lockPrefs.getBoolean("lock_rate", false);

        if (Build.VERSION.SDK_INT < 23) {
            // Makes isTorchOn return false without opening the camera until this flag is changed
            // again.
            flashController.flashOn = true;
        }
        visibilityState = View.INVISIBLE;
        if (lockView != null) {
            lockView.setVisibility(View.INVISIBLE);
        }
        new Random().nextInt(30);

        // Both layout types must implement NotificationActionListener, or this cast throws a
        // ClassCastException.
        if (lockLayout != null) {
            ((NotificationActionListener) lockLayout).onCategoryChanged(LockScreenHomeView.ScreenState.HOME);
        }
        // Restart the process when less than a fifth of the heap is left
        Long amemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        Long bmemory = Runtime.getRuntime().totalMemory() / 1024 / 1024;

        // For example, with a maximum of 256 MB and 220 MB allocated, 36 < 51, so the process
        // exits 300 ms later.
        if (amemory - bmemory < amemory / 5) {
            new Handler().postDelayed(exitTask, 300);
        }

        // A default of 15003 means nothing was saved, so the current setting is left alone. A
        // saved 30000 is written back.
        int currentTimeout = lockPrefs.getInt("current_setting_screen_off",
                15003);
        if (currentTimeout != 15003) {
            try {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_OFF_TIMEOUT, currentTimeout);
            } catch (Exception e3) {
            }
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(this.logTag, " onStartCommand LockScreenService");

        // A sticky restart passes a null intent, and this path returns without building or showing
        // the view.
        if (intent == null) {
            Log.i(this.logTag, "intent null1");
            return START_STICKY;
        }
        // An unlock request only hides the view and restores the timeout; the lock steps below are
        // skipped.
        if (intent.getBooleanExtra("needUnlock", false)) {
            unlockScreen();
            return START_STICKY;
        }


        // needInitLayout defaults to true, so an intent without that extra re-reads the settings.
        // A null themeXSetting forces the first build, so lockView is set before it is shown
        // below.
        if (intent.getBooleanExtra("needInitLayout", true)
                || this.themeXSetting == null) {
            this.applySettings();
        }

        // Each lock takes the short timeout again, as unlockScreen restored the user's; one the
        // user changed since is saved first.
        int userTimeOut = Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, -1);
        if (userTimeOut != -1 && userTimeOut != 15003) {
            lockPrefs.edit().putInt("current_setting_screen_off", userTimeOut).commit();
        }
        try {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 15003);
        } catch (Exception e4) {
        }

        // Set before the busy check so that PhoneStateReceiver shows the view once a call ends.
        visibilityState = View.VISIBLE;
        if (phoneBusy) {
            lockView.setVisibility(View.INVISIBLE);

        } else {
            // The flash helper's camera is opened only when the view is actually shown.
            flashController.openCamera();
            lockView.setVisibility(visibilityState);
        }
        if (this.pagerLayout != null) {
            // HOME brings back the views a swipe to the control center hid, and page 1; the
            // indicator selector runs 100 ms later.
            this.pagerLayout.onCategoryChanged(LockScreenHomeView.ScreenState.HOME);
            this.pagerLayout.viewPager.postDelayed(new SecondIndicatorSelector(this.pagerLayout),
                    100);
        }
        return START_STICKY;
    }


    /**
     * Builds the layout only if none exists yet; later preference changes take effect on the next
     * onStartCommand that calls applySettings.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        Log.d("TAG", key + "");
        if (themeXSetting == null) {
            applySettings();
        }

    }

}
