/*
 * Assembles the lock screen view tree in its constructor, then reacts to settings and notification
 * callbacks through the two listener interfaces. The root FrameLayout holds an inflated wallpaper
 * layout, whose inner mainContainer stacks a ViewPager, a status bar and page indicators. A
 * LockScreenController supplies the slide-unlock view and a PassCodeScreen the passcode page. Page
 * selection drives unlocking: page 0 unlocks directly when no passcode is shown, and page 2 starts
 * TransparentActivity. A tapped notification id waits in pendingNotification until onToggled(true)
 * hands it to the notification service. The BatteryReceiver registered here stays active until
 * release is called.
 */
package app.lockscreen2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.lockscreen.LockScreenController;
import app.device.SimOperatorProvider;
import app.device.UriFileResolver;

import com.bumptech.glide.Glide;
import com.dornerio.notificationlockscreen.activity.TransparentActivity;
import com.dornerio.notificationlockscreen.services.LockScreenService;
import com.dornerio.notificationlockscreen.services.NotificationLisenerIOSService;
import com.romainpiel.shimmer.ShimmerTextView;

import ios.notification.lockscreen.R;

import java.io.File;
import java.util.ArrayList;

import notification.callbacks.LockListener;
import notification.callbacks.NotificationActionListener;
import notification.callbacks.SettingsListener;

/**
 * Builds the lock screen: wallpaper, status bar, pages and page indicators.
 */
public class LockScreenLayout implements NotificationActionListener, SettingsListener {
    /**
     * Passcode page. This class writes its hintText, soundEnabled and vibrateEnabled fields
     * directly.
     */
    public PassCodeScreen controller;
    /**
     * Must be a LockScreenService, because both unlock paths cast it to that type.
     */
    public LockListener callback;
    public Context context;
    public SharedPreferences prefs;
    public SimOperatorProvider simInfo;
    /**
     * When true, neither selecting page 0 nor onItemAction unlocks at once. setSimplePasscode
     * rebuilds the pager adapter whenever this value changes.
     */
    public boolean passcodeShown = false;
    public ViewPager viewPager;
    public View imageLockView;
    public FrameLayout rootLayout;
    public ImageView wallpaperView;
    public FrameLayout mainContainer;
    public View statusBarView;
    public TextView carrierText;
    /**
     * Holds the three page indicators, which updateIndicators finds by id inside mainContainer.
     */
    public View indicatorsView;
    public LockScreenController slideUnlockView;
    /**
     * If this holder's animator is already running, the constructor does not start a second
     * shimmer.
     */
    public app.shimmer.ShimmerHolder shimmerAnimator;
    public final String tag = LockScreenLayout.class.getSimpleName();
    /**
     * Id of a tapped notification waiting for unlock; the empty string means none. onToggled
     * clears it on both of its paths.
     */
    public String pendingNotification = "";
    /**
     * Set by setUnlockPasscode; blocks onItemAction unless force is passed.
     */
    public boolean allowUnlock = true;
    /**
     * Kept in a field so release can unregister this same instance.
     */
    public BatteryReceiver batteryReceiver;

    public LockScreenLayout(Context context1, LockListener callback1) {
        this.callback = callback1;
        context = context1;
        Activity activity = new Activity();
        rootLayout = new FrameLayout(context1);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        imageLockView = layoutInflater.inflate(R.layout.imagelockview, null);

        wallpaperView = (ImageView) imageLockView.findViewById(R.id.img_lockscreen);
        mainContainer = (FrameLayout) imageLockView.findViewById(R.id.relimagemain);
        // The inflated layout fills the root. Every later child goes into its inner mainContainer,
        // so id lookups search mainContainer or rootLayout.
        rootLayout.addView(imageLockView, new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(context1);
        // The pager is added first, so the status bar and indicators added after it draw above it
        // in the FrameLayout.
        mainContainer.addView(viewPager, new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        statusBarView = layoutInflater.inflate(R.layout.lockscreen_statusbar, null);
        mainContainer.addView(statusBarView, new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View view = statusBarView;
        batteryReceiver = new BatteryReceiver();
        // Power, battery and connectivity actions all go to the one receiver, which branches on
        // the action string.
        IntentFilter intentfilter = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
        intentfilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        intentfilter.addAction("android.intent.action.BATTERY_LOW");
        intentfilter.addAction("android.intent.action.BATTERY_OKAY");
        intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentfilter.addAction("android.intent.action.BATTERY_CHANGED");
        // Stays registered on context until release unregisters it.
        context.registerReceiver(batteryReceiver, intentfilter);
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        prefs = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
        simInfo = new SimOperatorProvider();
        carrierText = (TextView) view.findViewById(R.id.lockscreen_statusbar_textcarrier);
        // The stored name defaults to the SIM operator name when unset. If the stored name is
        // empty and the SIM name is not, the SIM name is shown. If the SIM name is empty, no_sim
        // is shown even when a custom name is stored. Otherwise the stored name is shown: stored
        // "MyNet" with SIM "Carrier" shows MyNet.
        String s = prefs.getString("name_mobiphone", simInfo.getCarrierName(context));
        if (s.equalsIgnoreCase("") && !simInfo.getCarrierName(context).equalsIgnoreCase("")) {
            carrierText.setText(simInfo.getCarrierName(context));
        } else if (simInfo.getCarrierName(context).equalsIgnoreCase("")) {
            carrierText.setText(context.getResources().getString(R.string.no_sim));
        } else {

            carrierText.setText(s);
        }
        indicatorsView = layoutInflater.inflate(R.layout.lockscreen_oldtheme_indicators, null);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The 30 below is raw pixels, not dp.
        layoutparams.gravity = Gravity.BOTTOM;
        indicatorsView.setPadding(0, 0, 0, 30);
        mainContainer.addView(indicatorsView, layoutparams);
        // Touches on the indicator strip go to a SwipeUpTouchListener that holds this layout.
        indicatorsView.setOnTouchListener(new SwipeUpTouchListener(this));
        slideUnlockView = new LockScreenController(context1, this);
        // The returned view must be a RelativeLayout for the cast below. The shimmer text is
        // aligned to its bottom.
        View view1 = slideUnlockView.createView();
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.setMargins(0, 0, 0, 100);
        // The 100 margin is in pixels.
        layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ShimmerTextView shimmertextview = (ShimmerTextView) layoutInflater.inflate(R.layout.lockscreen_oldtheme_slideunlock_text, null);
        ((RelativeLayout) view1).addView(shimmertextview, layoutparams1);
        shimmerAnimator = new app.shimmer.ShimmerHolder();
        // Start the shimmer unless its animator is already running
        ObjectAnimator animator = shimmerAnimator.animator;
        boolean flag = animator != null && animator.isRunning();
        if (!flag) {
            app.shimmer.ShimmerRunnable shimmerrunnable = new app.shimmer.ShimmerRunnable(shimmerAnimator, shimmertextview);
            // If the text view's shimmer helper is not set up yet, the runnable is handed to a
            // setup callback instead of running now.
            if (shimmertextview.shimmerViewHelper.isSetUp) {
                shimmerrunnable.run();
            } else
                shimmertextview.setAnimationSetupCallback(new app.shimmer.AnimationSetupCallback(shimmerAnimator, shimmerrunnable));
        }
        controller = new PassCodeScreen(context1, callback1, this);
        controller.getView();
        // setSimplePasscode later replaces this adapter with a new one whenever passcodeShown
        // changes.
        viewPager.setAdapter(new LockPagerAdapter(this));
        ViewPager viewpager = this.viewPager;
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Resets the hint and moves the indicators to the page, then handles pages 0 and 2.
            @Override
            public void onPageSelected(int position) {
                controller.hintText.setText(R.string.string_enter_pass_code);
                updateIndicators(position);
                // Page 0 unlocks after a delay only while no passcode page is shown. With a
                // passcode, selecting page 0 does nothing more here.
                if (position == 0) {
                    if (!passcodeShown) {
                        Log.i(tag, "onPageSelect unlock");
                        // Posted on the pager with a 300 ms delay, so the unlock runs later on the
                        // UI thread rather than inside the page-change callback.
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((LockScreenService) callback).unlockScreen();
                            }
                        }, 300);
                    }
                } else if (position == 2) {
                    // Each time page 2 is selected, TransparentActivity is started without
                    // unlocking and without a passcode check.
                    Intent intent = new Intent(context, TransparentActivity.class);
                    intent.putExtra("ACTIVITY_CALL", 2);
                    // NEW_TASK is required because context need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                }
            }
        };
        // Creates the pager's listener list when it is null, so the add below cannot fail on a
        // null list.
        if (viewpager.mOnPageChangeListeners == null) {
            viewpager.mOnPageChangeListeners = new ArrayList<>();
        }
        viewpager.mOnPageChangeListeners.add(onPageChangeListener);
        // With pages 0 to 2, a limit of 3 keeps every page built while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Unregisters what the constructor registered, once the service drops this layout.
     */
    public void release() {
        // Must run only once per layout, because unregistering a receiver that is no longer
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(batteryReceiver);
        slideUnlockView.release();
    }

    @Override
    public void setBatteryPercentage(boolean show) {
        // The battery text lives in the status bar, which was added to mainContainer.
        TextView textBattery = (TextView) mainContainer.findViewById(R.id.lockscreen_statusbar_textbattery);
        textBattery.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(Boolean enabled) {
    }

    @Override
    public void setHideNotifications(Boolean hide) {
    }

    @Override
    public void setUnlockSound(boolean enabled) {
        controller.soundEnabled = enabled;
    }

    @Override
    public void setSlideUnlockText(String text) {
        // Calls createView again and sets the text only if the returned view has a
        // lockscreen_oldtheme_text child; otherwise nothing changes.
        View view = slideUnlockView.createView();
        TextView textView = (TextView) view.findViewById(R.id.lockscreen_oldtheme_text);
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void setWallpaper(String path, boolean useDefault) {
        // An empty path or useDefault shows wallpaper_default_1; any failure resolving or
        // loading the Uri falls back to the same image.
        if ("".equals(path) || useDefault) {
            Glide.with(context).load(R.raw.wallpaper_default_1).into(wallpaperView);
        } else {
            try {
                Uri uri = Uri.parse(path);
                File file = UriFileResolver.getFile(context, uri);
                Glide.with(context).asBitmap().load(file).into(wallpaperView);
            } catch (Exception e) {
                Glide.with(context).load(R.raw.wallpaper_default_1).into(wallpaperView);
            }
        }
    }

    @Override
    public void setSwipeUnlockText(String text) {
    }

    @Override
    public void setMusicControl(boolean show) {
        slideUnlockView.setMusicPanelVisible(show);
    }

    @Override
    public void setCarrierName(String name) {
    }

    @Override
    public void setUnlockPasscode(boolean enabled) {
        allowUnlock = enabled;
    }

    @Override
    public void setPassCode(String passCode) {
        controller.setPassCode(passCode);
    }

    @Override
    public void setSimplePasscode(boolean enabled) {
        // Only a real change does anything. It installs a new adapter, selects page 1, then posts
        // SecondIndicatorSelector to run 100 ms later.
        if (passcodeShown != enabled) {
            passcodeShown = enabled;
            viewPager.setAdapter(new LockPagerAdapter(this));
            viewPager.setCurrentItem(1);
            viewPager.postDelayed(new SecondIndicatorSelector(this), 100L);
        }
    }

    @Override
    public void setVibration(boolean enabled) {
        controller.vibrateEnabled = enabled;
    }

    @Override
    public void setTime24h(boolean enabled) {
        // The flag is set before updateClock so that the refreshed clock already uses the new
        // format.
        slideUnlockView.use24Hour = enabled;
        slideUnlockView.updateClock();
    }

    @Override
    public void onCategoryChanged(LockScreenHomeView.ScreenState screenstate) {
        // HOME shows the pager, indicators and status bar at full alpha on page 1. CONTROL_CENTER
        // hides them with INVISIBLE, which keeps their layout space. PASSCODE matches HOME but
        // uses page 0. Any other state leaves the views as they are.
        if (screenstate == LockScreenHomeView.ScreenState.HOME) {
            viewPager.setVisibility(View.VISIBLE);
            indicatorsView.setVisibility(View.VISIBLE);
            statusBarView.setVisibility(View.VISIBLE);
            viewPager.setAlpha(1f);
            indicatorsView.setAlpha(1f);
            statusBarView.setAlpha(1f);
            // If page 1 was not current, this fires onPageSelected, which also updates the
            // indicators. The direct call below covers the case where page 1 was already current.
            viewPager.setCurrentItem(1);
            updateIndicators(1);
        } else if (screenstate == LockScreenHomeView.ScreenState.CONTROL_CENTER) {
            viewPager.setVisibility(View.INVISIBLE);
            indicatorsView.setVisibility(View.INVISIBLE);
            statusBarView.setVisibility(View.INVISIBLE);
        } else if (screenstate == LockScreenHomeView.ScreenState.PASSCODE) {
            viewPager.setVisibility(View.VISIBLE);
            indicatorsView.setVisibility(View.VISIBLE);
            statusBarView.setVisibility(View.VISIBLE);
            viewPager.setAlpha(1f);
            indicatorsView.setAlpha(1f);
            statusBarView.setAlpha(1f);
            // If passcodeShown is false and page 0 was not already current, this selection
            // triggers the delayed unlock in onPageSelected.
            viewPager.setCurrentItem(0);
            updateIndicators(0);
        }
    }

    @Override
    public void setUnlockNotification(boolean enabled) {
        slideUnlockView.setListening(enabled);
    }

    @Override
    public void onItemAction(String notificationId, boolean force) {
        // force bypasses the allowUnlock gate. The id is stored first. With a passcode, the pager
        // moves to page 0 and the id waits for a later onToggled(true). Without one, the screen
        // unlocks and onToggled(true) sends the id at once.
        if (force || allowUnlock) {
            this.pendingNotification = notificationId;
            if (passcodeShown) {
                viewPager.setCurrentItem(0);
            } else {
                ((LockScreenService) callback).unlockScreen();
                Log.d("lockdebug", "enterPassWorkDone call 1");
                onToggled(true);
            }
        }
    }

    @Override
    public void onToggled(boolean closeShown) {
        // false discards any pending id, so a cancelled unlock never opens that notification
        // later.
        if (!closeShown) {
            pendingNotification = "";
            return;
        }
        // Sends the id in the opennotification extra, then clears it so each id is delivered once.
        if (!"".equals(pendingNotification)) {
            Intent intent = new Intent(context, NotificationLisenerIOSService.class);
            intent.putExtra("opennotification", pendingNotification);
            context.startService(intent);
            pendingNotification = "";
        }
    }

    public void updateIndicators(int imageSelected) {
        // Each indicator's background drawable is switched between state_selected and state_empty.
        // Only 0, 1 and 2 change anything: for example, 1 selects the middle indicator and clears
        // the outer two. Any other value leaves all three as they were.
        int[] stateEmpty = {android.R.attr.state_empty};
        int[] stateSelected = {android.R.attr.state_selected};
        Drawable first = mainContainer.findViewById(R.id.lockscreen_oldtheme_first_indicator).getBackground();
        Drawable second = mainContainer.findViewById(R.id.lockscreen_oldtheme_second_indicator).getBackground();
        Drawable third = mainContainer.findViewById(R.id.lockscreen_oldtheme_third_indicator).getBackground();

        switch (imageSelected) {
            case 0:
                first.setState(stateSelected);
                second.setState(stateEmpty);
                third.setState(stateEmpty);
                return;
            case 1:
                first.setState(stateEmpty);
                second.setState(stateSelected);
                third.setState(stateEmpty);
                return;
            case 2:
                first.setState(stateEmpty);
                second.setState(stateEmpty);
                third.setState(stateSelected);
                return;
        }
    }

    /**
     * Inner class, so it can reach rootLayout and tag. It handles every action registered in the
     * constructor.
     */
    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Power connected only shows the charging view; the percentage text is left alone.
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
                Log.i(tag, "ACTION_POWER_CONNECTED");
                View charging = rootLayout.findViewById(R.id.lockscreen_statusbar_charging);
                charging.setVisibility(View.VISIBLE);

            } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction())) {
                Log.i(tag, "ACTION_POWER_DISCONNECTED");
                View charging = rootLayout.findViewById(R.id.lockscreen_statusbar_charging);
                charging.setVisibility(View.GONE);
                ImageView battery = (ImageView) rootLayout.findViewById(R.id.lockscreen_statusbar_battery);
                int level = intent.getIntExtra("level", -1);
                int levelScale = intent.getIntExtra("scale", -1);
                return;

            } else if ("android.intent.action.BATTERY_LOW".equals(intent.getAction())) {
                // Low battery, battery okay and connectivity changes are only logged.
                Log.i(tag, "BATTERY_LOW");
                return;

            } else if ("android.intent.action.BATTERY_OKAY".equals(intent.getAction())) {
                Log.i(tag, "BATTERY_OKAY");
                return;
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

                Log.i(tag, "android.net.ConnectivityManager.CONNECTIVITY_ACTION");
                return;

            } else if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                Log.i(tag, "android.ACTION_BATTERY_CHANGED");
                // Percent is level*100/scale, computed in float and then truncated. For example,
                // level 57 with scale 100 gives 57, and level 1 with scale 3 gives 33.
                int batteryLevel = (int) ((float) (intent.getIntExtra("level", -1) * 100) / intent.getIntExtra("scale", -1));

                TextView textBattery = (TextView) rootLayout.findViewById(R.id.lockscreen_statusbar_textbattery);
                textBattery.setText(batteryLevel + "%");
            } else {
                // Any other action returns here. Only POWER_CONNECTED and BATTERY_CHANGED reach
                // the lookup after the chain.
                return;
            }
            ImageView battery = (ImageView) rootLayout.findViewById(R.id.lockscreen_statusbar_battery);

        }
    }
}
