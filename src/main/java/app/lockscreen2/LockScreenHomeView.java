/*
 * Builds the lock screen's home view and switches it between three screens. The constructor
 * inflates the wallpaper layout and stacks the control center view, the hidden passcode panel, the
 * status bar and a bottom touch strip in one frame. It also adds flashlight and camera buttons and
 * registers a battery and power receiver, which release() later unregisters. Settings callbacks
 * from the listener write into the passcode panel, the control center and a few flags, and
 * onCategoryChanged hides every panel before showing the one for the target state. A tapped
 * notification's package is kept in pendingNotification until onToggled(true) hands it to a
 * service or onToggled(false) drops it.
 */
package app.lockscreen2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import app.lockscreen.LockScreenController;
import notification.callbacks.LockListener;
import notification.callbacks.NotificationActionListener;
import notification.callbacks.SettingsListener;
import app.device.CameraFlashHelper;
import app.device.SimOperatorProvider;
import app.device.UriFileResolver;
import com.bumptech.glide.Glide;
import com.dornerio.notificationlockscreen.services.LockScreenService;
import com.dornerio.notificationlockscreen.services.NotificationLisenerIOSService;
import ios.notification.lockscreen.R;

import java.io.File;

/**
 * The listener given to the constructor is cast to LockScreenService to read the torch state and
 * to unlock, so it must be that service whenever those casts run.
 */
public class LockScreenHomeView implements NotificationActionListener, SettingsListener {
    public SharedPreferences preferences;
    public LockListener controller;
    public TextView carrierText;
    public FrameLayout rootLayout;
    public AnimatorSet lockscreen_bottom_view_LockScreenOldThemeTranslateY;
    public View mview;
    public ObjectAnimator bottom_home_indicator_bar_translate;
    public ObjectAnimator lock_screen_home_text_Alpha;
    public ObjectAnimator bottom_home_indicator_bar_Alpha;
    public final String tag = LockScreenHomeView.class.getSimpleName();
    public boolean statusBarHidden = false;
    public ImageView cameraButton;
    public ImageView lockscreen_image_content_image;
    public ImageView lockscreen_flashlight;
    public ObjectAnimator lock_screen_home_text_translate;
    /**
     * Starts as PASSCODE so that the constructor's onCategoryChanged(HOME) differs from it and
     * runs the HOME setup; a HOME start value would make that call skip everything but the hint
     * reset.
     */
    public ScreenState state = ScreenState.PASSCODE;
    public View navigator;
    /**
     * The Y where the bottom touch strip begins: full display height minus the strip height, for
     * example 2340 - 120 = 2220 pixels.
     */
    public int bottomTouchTop;
    public Context context;
    public FrameLayout passCodeLayoutFrame;
    public PassCodeScreen passcodePanel;
    public ObjectAnimator bottom_home_indicator_bar_slideUp;
    /**
     * When false, onItemAction ignores taps unless it is called with force; written by
     * setUnlockPasscode.
     */
    public boolean acceptsInput = true;
    /**
     * When true, onItemAction switches to the passcode screen instead of unlocking; written by
     * setSimplePasscode.
     */
    public boolean passcodeRequired = false;
    public SimOperatorProvider carrierNameProvider;
    // Pops in the passcode dots and keypad buttons
    public Runnable passcodeRevealAnimation = new Runnable() {
        @Override
        public void run() {
            PassCodeScreen passCodeScreen = LockScreenHomeView.this.passcodePanel;
            PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
            PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
            PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
            // Half of the first dot's measured width serves as both pivot coordinates for every
            // dot, so each dot grows from its centre when the dots are square and of equal size.
            int measuredWidth = passCodeScreen.dotViews[0].getMeasuredWidth() / 2;
            // Only the first codeLength dots are animated; any dots past that keep their current
            // visibility.
            for (int i = 0; i < passCodeScreen.codeLength.intValue(); i++) {
                passCodeScreen.dotViews[i].setPivotX((float) measuredWidth);
                passCodeScreen.dotViews[i].setPivotY((float) measuredWidth);
                ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(passCodeScreen.dotViews[i], new PropertyValuesHolder[]{ofFloat, ofFloat2, ofFloat3});
                ofPropertyValuesHolder.setDuration(350);
                ofPropertyValuesHolder.start();
                // Alpha is set to 0 while the view becomes VISIBLE, so the dot is transparent
                // before the animator's first frame draws it.
                passCodeScreen.dotViews[i].setAlpha(0.0f);
                passCodeScreen.dotViews[i].setVisibility(View.VISIBLE);
            }
            int firstVisiblePosition = passCodeScreen.passCodeGrid.getFirstVisiblePosition();
            int lastVisiblePosition = passCodeScreen.passCodeGrid.getLastVisiblePosition();
            // The pivot comes from the first visible grid child and is reused for every cell in
            // the loop.
            int measuredWidth2 = passCodeScreen.passCodeGrid.getChildAt(firstVisiblePosition).getMeasuredWidth() / 2;
            while (firstVisiblePosition <= lastVisiblePosition) {
                // Cells at positions 9 and 11 are neither animated nor made visible by this loop.
                if (!(firstVisiblePosition == 9 || firstVisiblePosition == 11)) {
                    passCodeScreen.passCodeGrid.getChildAt(firstVisiblePosition).setPivotX((float) measuredWidth2);
                    passCodeScreen.passCodeGrid.getChildAt(firstVisiblePosition).setPivotY((float) measuredWidth2);
                    ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(passCodeScreen.passCodeGrid.getChildAt(firstVisiblePosition), new PropertyValuesHolder[]{ofFloat, ofFloat2, ofFloat3});
                    ofPropertyValuesHolder2.setDuration(350);
                    ofPropertyValuesHolder2.start();
                    passCodeScreen.passCodeGrid.getChildAt(firstVisiblePosition).setAlpha(0.0f);
                    passCodeScreen.passCodeGrid.getChildAt(firstVisiblePosition).setVisibility(View.VISIBLE);
                }
                firstVisiblePosition++;
            }
        }
    };
    public View mainContainer;
    public LockScreenController controlCenter;
    /**
     * Package of the notification waiting to be opened; the empty string means none is pending.
     */
    public String pendingNotification = "";
    public View bottomIndicatorBar;
    public TextView bottomText;
    public CameraFlashHelper flashHelper;
    public BatteryStatusReceiver batteryStatusReceiver;

    /**
     * The listener must be a LockScreenService on devices that report a camera flash, because the
     * torch check below casts it.
     */
    public LockScreenHomeView(Context context2, LockListener listener) {
        this.controller = listener;
        this.context = context2;
        new Activity();
        context2.getResources().getDimensionPixelSize(R.dimen.lock_home_statusbar_margin_top);
        this.rootLayout = new FrameLayout(context2);
        LayoutInflater from = LayoutInflater.from(this.context);
        this.mview = from.inflate(R.layout.imagelockview, null);
        this.lockscreen_image_content_image = (ImageView) this.mview.findViewById(R.id.img_lockscreen);
        this.passCodeLayoutFrame = (FrameLayout) this.mview.findViewById(R.id.relimagemain);
        this.flashHelper = new CameraFlashHelper(context2);
        this.controlCenter = new LockScreenController(context2, this);
        this.passcodePanel = new PassCodeScreen(context2, listener, this);
        this.passcodePanel.navigator = this;
        this.navigator = from.inflate(R.layout.lockscreen_statusbar, null);
        TextView batteryText = (TextView) this.navigator.findViewById(R.id.lockscreen_statusbar_textbattery);
        // Children added to this frame later draw on top, so the add order sets the stacking:
        // control center, passcode panel, status bar, then the bottom strip.
        this.passCodeLayoutFrame.addView(this.controlCenter.createView());
        this.passCodeLayoutFrame.addView(this.passcodePanel.getView());
        // The passcode panel starts hidden; only the PASSCODE branch of onCategoryChanged makes it
        // visible again.
        this.passcodePanel.setDotsVisibility(View.GONE);
        this.passcodePanel.getView().setVisibility(View.GONE);
        this.rootLayout.addView(this.mview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.passCodeLayoutFrame.addView(this.navigator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.batteryStatusReceiver = new BatteryStatusReceiver();
        // These actions feed BatteryStatusReceiver, which stays registered on the context until
        // release() runs.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
        intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        intentFilter.addAction("android.intent.action.BATTERY_LOW");
        intentFilter.addAction("android.intent.action.BATTERY_OKAY");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        this.context.registerReceiver(this.batteryStatusReceiver, intentFilter);
        ((TelephonyManager) this.context.getSystemService("phone")).getNetworkOperatorName();
        this.preferences = this.context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
        this.carrierNameProvider = new SimOperatorProvider();
        this.carrierText = (TextView) this.navigator.findViewById(R.id.lockscreen_statusbar_textcarrier);
        // The saved name defaults to the SIM carrier name. Examples: saved "" and SIM "A" shows A;
        // saved "Mine" and SIM "A" shows Mine; an empty SIM name shows the no-SIM string whatever
        // is saved.
        String string = this.preferences.getString("name_mobiphone", this.carrierNameProvider.getCarrierName(this.context));
        if (string.equalsIgnoreCase("") && !this.carrierNameProvider.getCarrierName(this.context).equalsIgnoreCase("")) {
            this.carrierText.setText(this.carrierNameProvider.getCarrierName(this.context));
        } else if (!this.carrierNameProvider.getCarrierName(this.context).equalsIgnoreCase("")) {
            this.carrierText.setText(string);
        } else {
            this.carrierText.setText(this.context.getResources().getString(R.string.no_sim));
        }
        Log.d("CCC", "LockHomeThemeXOSView: ");
        // The flashlight and camera buttons go into the view returned by createView(), cast to
        // RelativeLayout so the alignment rules below apply.
        RelativeLayout relativeLayout = (RelativeLayout) this.controlCenter.createView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.context.getResources().getDimensionPixelSize(R.dimen.control_center_group_1_item_size), this.context.getResources().getDimensionPixelSize(R.dimen.control_center_group_1_item_size));
        layoutParams.leftMargin = this.context.getResources().getDimensionPixelSize(R.dimen.lock_home_button_margin_left_right);
        layoutParams.bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.lock_home_button_margin_bottom);
        // The left margin places the flashlight in the bottom-left corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.lockscreen_flashlight = new ImageView(this.context);
        int buttonPadding = this.context.getResources().getDimensionPixelSize(R.dimen.control_center_group_1_image_padding);
        this.lockscreen_flashlight.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        this.lockscreen_flashlight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.lockscreen_flashlight.setImageResource(R.drawable.ios11_control_center_flashlight_off);
        this.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_button_shape);
        relativeLayout.addView(this.lockscreen_flashlight, layoutParams);
        // Without flash hardware the button is hidden; otherwise its icon and background match the
        // service's torch state. onCategoryChanged repeats this check on each entry to HOME.
        if (!this.context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            this.lockscreen_flashlight.setVisibility(View.GONE);
        } else if (((LockScreenService) this.controller).isTorchOn()) {
            this.lockscreen_flashlight.setImageResource(R.drawable.ios11_control_center_flashlight_on);
            this.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_flashlight_button_shape);
        } else {
            this.lockscreen_flashlight.setImageResource(R.drawable.ios11_control_center_flashlight_off);
            this.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_button_shape);
        }
        this.lockscreen_flashlight.setOnTouchListener(new FlashlightTouchListener(this));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.context.getResources().getDimensionPixelSize(R.dimen.control_center_group_1_item_size), this.context.getResources().getDimensionPixelSize(R.dimen.control_center_group_1_item_size));
        layoutParams2.rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.lock_home_button_margin_left_right);
        layoutParams2.bottomMargin = this.context.getResources().getDimensionPixelSize(R.dimen.lock_home_button_margin_bottom);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Bottom and right alignment place the camera button in the corner opposite the
        // flashlight.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.cameraButton = new ImageView(this.context);
        this.cameraButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        this.cameraButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.cameraButton.setImageResource(R.drawable.ios11_control_center_camera);
        this.cameraButton.setBackgroundResource(R.drawable.lock_home_button_shape);
        relativeLayout.addView(this.cameraButton, layoutParams2);
        this.cameraButton.setOnTouchListener(new LaunchActivityTouchListener(this));
        this.mainContainer = from.inflate(R.layout.lockscreen_bottom_view, null);
        this.bottomIndicatorBar = this.mainContainer.findViewById(R.id.lock_screen_home_bottom);
        this.bottomText = (TextView) this.mainContainer.findViewById(R.id.lock_screen_home_text);
        // Lets this frame's children draw outside its bounds while they are translated.
        this.passCodeLayoutFrame.setClipChildren(false);
        int dimensionPixelSize = context2.getResources().getDimensionPixelSize(R.dimen.lock_home_bottomtouch_height);
        // Uses the full display height from system resources, not the height this view is laid out
        // at.
        this.bottomTouchTop = Resources.getSystem().getDisplayMetrics().heightPixels - dimensionPixelSize;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dimensionPixelSize);
        // Pins the touch area to the bottom edge.
        layoutParams3.gravity = Gravity.BOTTOM;
        this.passCodeLayoutFrame.addView(this.mainContainer, layoutParams3);
        View bottomView = this.mainContainer;
        // The drag listener is given both this view and the strip it is attached to.
        bottomView.setOnTouchListener(new DragTouchListener(this, bottomView));
        // Runs the HOME branch because state starts as PASSCODE, which shows the bottom strip and
        // starts its hint animation.
        onCategoryChanged(ScreenState.HOME);
    }

    /**
     * Unregisters what the constructor registered, once the service drops this view.
     */
    public void release() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // release() must run at most once per constructed view.
        this.context.unregisterReceiver(this.batteryStatusReceiver);
        this.flashHelper.release();
        this.controlCenter.release();
    }

    @Override
    public void setVibration(boolean enabled) {
        passcodePanel.vibrateEnabled = enabled;
    }

    @Override
    public void setTime24h(boolean use24Hour) {
        // The clock is redrawn at once.
        controlCenter.use24Hour = use24Hour;
        controlCenter.updateClock();
    }

    /**
     * CHANGE BACKGROUND IMAGE
     * @param path String uri path
     * @param useDefault boolean true to show the default wallpaper
     */
    @Override
    public void setWallpaper(String path, boolean useDefault) {
        // An empty path or useDefault loads the bundled default. An exception thrown while parsing
        // or resolving the path also falls back to it.
        boolean empty = "".equals(path);
        Integer defaultWallpaper = R.raw.wallpaper_default_1;
        if (!empty && !useDefault) {
            try {
                Uri parse = Uri.parse(path);
                File resolve = UriFileResolver.resolve(this.context, parse);
                // Glide loads asynchronously, so a file that fails during loading does not reach
                // the catch below and does not trigger the default.
                Glide.with(this.context).asBitmap().load(resolve).into(this.lockscreen_image_content_image);
                return;
            } catch (Exception e) {
            }
        }

        Glide.with(this.context).load(defaultWallpaper).into(this.lockscreen_image_content_image);
    }

    /**
     * REMEMBER THE NOTIFICATION TO OPEN, THEN ASK FOR THE PASSCODE OR UNLOCK
     * @param packageName String notification to open
     * @param force boolean handle even when input is not accepted
     */
    @Override
    public void onItemAction(String packageName, boolean force) {
        // A forced call is handled even when acceptsInput is false.
        if (!force && !this.acceptsInput) {
            return;
        }
        // Stored before branching so the package survives until onToggled opens or clears it.
        pendingNotification = packageName;
        if (passcodeRequired) {
            onCategoryChanged(ScreenState.PASSCODE);
            return;
        }
        ((LockScreenService) this.controller).unlockScreen();
        Log.d("lockscreen_debug", "enterPassWorkDone call 2");
        onToggled(true);
    }

    @Override
    public void setUnlockSound(boolean enabled) {
        this.passcodePanel.soundEnabled = enabled;
    }

    /**
     * CHANGE THE SHOWN SCREEN (HOME, PASSCODE, CONTROL CENTER)
     * @param target ScreenState
     */
    @Override
    public void onCategoryChanged(ScreenState target) {
        // The hint text is reset on every call, even when the state does not change.
        this.passcodePanel.hintText.setText(R.string.string_enter_pass_code);
        // Calling with the current state does nothing further, so repeated calls do not restart
        // the animations below.
        if (this.state != target) {
            this.state = target;
            // Every panel is hidden first; each branch then shows only what its screen needs.
            this.controlCenter.createView().setVisibility(View.GONE);
            this.mainContainer.setVisibility(View.GONE);
            this.passcodePanel.setDotsVisibility(View.GONE);
            this.passcodePanel.getView().setVisibility(View.GONE);
            if (target == ScreenState.HOME) {
                if (!this.context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                    this.lockscreen_flashlight.setVisibility(View.GONE);
                } else if (((LockScreenService) this.controller).isTorchOn()) {
                    this.lockscreen_flashlight.setImageResource(R.drawable.ios11_control_center_flashlight_on);
                    this.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_flashlight_button_shape);
                } else {
                    this.lockscreen_flashlight.setImageResource(R.drawable.ios11_control_center_flashlight_off);
                    this.lockscreen_flashlight.setBackgroundResource(R.drawable.lock_home_button_shape);
                }
                // While the status bar is not hidden, the bar returns to the top and both spacer
                // views shrink to zero width, undoing any earlier offset.
                if (!this.statusBarHidden) {
                    this.controlCenter.createView().setAlpha(1.0f);
                    if (this.navigator.getY() != 0.0f) {
                        this.navigator.setY(0.0f);
                        View spaceLeft = this.navigator.findViewById(R.id.lockscreen_statusbar_spaceleftview);
                        RelativeLayout.LayoutParams spaceLeftParams = (RelativeLayout.LayoutParams) spaceLeft.getLayoutParams();
                        spaceLeftParams.width = 0;
                        spaceLeft.setLayoutParams(spaceLeftParams);
                        View spaceRight = this.navigator.findViewById(R.id.lockscreen_statusbar_spacerightview);
                        RelativeLayout.LayoutParams spaceRightParams = (RelativeLayout.LayoutParams) spaceRight.getLayoutParams();
                        spaceRightParams.width = 0;
                        spaceRight.setLayoutParams(spaceRightParams);
                    }
                }
                // The text fade and the bar's alpha animator are built here but not started by
                // this method.
                this.lock_screen_home_text_Alpha = ObjectAnimator.ofFloat(this.bottomText, "alpha", new float[]{1.0f, 0.0f});
                this.lock_screen_home_text_Alpha.setDuration(1000);
                this.lock_screen_home_text_Alpha.addListener(new HideViewAnimatorListener(this));
                this.lock_screen_home_text_translate = ObjectAnimator.ofFloat(this.bottomText, "translationY", new float[]{-10.0f, -55.0f});
                this.lock_screen_home_text_translate.setStartDelay(500);
                this.lock_screen_home_text_translate.setDuration(800);
                this.lock_screen_home_text_translate.addListener(new DelayedRestartAnimatorListener(this));
                this.bottom_home_indicator_bar_translate = ObjectAnimator.ofFloat(this.bottomIndicatorBar, "translationY", new float[]{-70.0f, 0.0f});
                this.bottom_home_indicator_bar_translate.setDuration(500);
                // Animating alpha from 1 to 1 leaves the bar unchanged; the animator only spans
                // 7000 ms for its listener.
                this.bottom_home_indicator_bar_Alpha = ObjectAnimator.ofFloat(this.bottomIndicatorBar, "alpha", new float[]{1.0f, 1.0f});
                this.bottom_home_indicator_bar_Alpha.setDuration(7000);
                this.bottom_home_indicator_bar_Alpha.addListener(new ChainStartAnimatorListener(this));
                this.bottom_home_indicator_bar_slideUp = ObjectAnimator.ofFloat(this.bottomIndicatorBar, "translationY", new float[]{0.0f, -70.0f});
                this.bottom_home_indicator_bar_slideUp.setDuration(1500);
                this.bottom_home_indicator_bar_slideUp.addListener(new ChainStartAnimatorListener2(this));
                this.lockscreen_bottom_view_LockScreenOldThemeTranslateY = new AnimatorSet();
                // The bar rises from 0 to -70 px over 1500 ms while the text moves from -10 to -55
                // px between 500 and 1300 ms. After the rise ends, the bar drops back from -70 to
                // 0 over 500 ms, about 2000 ms in total.
                this.lockscreen_bottom_view_LockScreenOldThemeTranslateY.play(this.bottom_home_indicator_bar_slideUp).with(this.lock_screen_home_text_translate);
                this.lockscreen_bottom_view_LockScreenOldThemeTranslateY.play(this.bottom_home_indicator_bar_translate).after(this.bottom_home_indicator_bar_slideUp);
                this.lockscreen_bottom_view_LockScreenOldThemeTranslateY.start();
                // The listener is added after start(); it still receives the set's later events.
                this.lockscreen_bottom_view_LockScreenOldThemeTranslateY.addListener(new ChainStartAnimatorListener2(this));
                this.controlCenter.createView().setVisibility(View.VISIBLE);
                this.mainContainer.setVisibility(View.VISIBLE);
            } else if (target.equals(ScreenState.PASSCODE)) {
                // The PASSCODE screen resets the status bar position and spacers whether or not
                // statusBarHidden is set.
                if (this.navigator.getY() != 0.0f) {
                    this.navigator.setY(0.0f);
                    View spaceLeft = this.navigator.findViewById(R.id.lockscreen_statusbar_spaceleftview);
                    RelativeLayout.LayoutParams spaceLeftParams = (RelativeLayout.LayoutParams) spaceLeft.getLayoutParams();
                    spaceLeftParams.width = 0;
                    spaceLeft.setLayoutParams(spaceLeftParams);
                    View spaceRight = this.navigator.findViewById(R.id.lockscreen_statusbar_spacerightview);
                    RelativeLayout.LayoutParams spaceRightParams = (RelativeLayout.LayoutParams) spaceRight.getLayoutParams();
                    spaceRightParams.width = 0;
                    spaceRight.setLayoutParams(spaceRightParams);
                }
                this.passcodePanel.getView().setVisibility(View.VISIBLE);
                // Removing first keeps a quick re-entry from queuing two reveals. Posting defers
                // the reveal until the panel has been laid out, since it reads measured widths.
                this.passcodePanel.getView().removeCallbacks(this.passcodeRevealAnimation);
                this.passcodePanel.getView().post(this.passcodeRevealAnimation);
            } else {
                // CONTROL_CENTER leaves every panel hidden by the steps above.
                target.equals(ScreenState.CONTROL_CENTER);
            }
        }
    }

    /**
     * OPEN THE PENDING NOTIFICATION AFTER UNLOCKING
     *
     * @param b boolean false to drop the pending notification
     */
    @Override
    public void onToggled(boolean b) {
        Log.d("lockscreen_debug", "enterPassWorkDone");
        // False discards the pending package without opening it.
        if (!b) {
            this.pendingNotification = "";
            return;
        }
        // The package reaches NotificationLisenerIOSService under the opennotification extra and
        // is then cleared, so each stored notification is opened at most once.
        if (!"".equals(this.pendingNotification)) {
            Intent intent = new Intent(this.context, NotificationLisenerIOSService.class);
            intent.putExtra("opennotification", this.pendingNotification);
            this.context.startService(intent);
            this.pendingNotification = "";
        }
    }

    /**
     * SET PASSWORD
     * @param title String password
     */
    @Override
    public void setPassCode(String passCode) {
        this.passcodePanel.setPassCode(passCode);
    }

    @Override
    public void setUnlockPasscode(boolean enabled) {
        this.acceptsInput = enabled;
    }

    @Override
    public void setEnabled(Boolean aBoolean) {
    }

    /**
     * SET THE HOME HINT TEXT
     * @param packageName String
     */
    @Override
    public void setSwipeUnlockText(String text) {
        this.bottomText.setText(text);
    }

    /**
     * SET WHETHER THE PASSCODE IS REQUIRED
     * @param vibrate boolean
     */
    @Override
    public void setSimplePasscode(boolean enabled) {
        this.passcodeRequired = enabled;
    }

    @Override
    public void setMusicControl(boolean show) {
        this.controlCenter.setMusicPanelVisible(show);
    }

    @Override
    public void setCarrierName(String name) {
    }

    @Override
    public void setUnlockNotification(boolean show) {
        this.controlCenter.setListening(show);
    }

    @Override
    public void setHideNotifications(Boolean hideNotifications) {
    }

    /**
     * STATE SHOW BATTERY
     * @param autoStart boolean
     */
    @Override
    public void setBatteryPercentage(boolean show) {
        ((TextView) this.rootLayout.findViewById(R.id.lockscreen_statusbar_textbattery)).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSlideUnlockText(String text) {
    }

    /**
     * Runs a 200 ms scale of the view between the given X and Y factors, around whatever pivot the
     * view already has.
     */
    public void animateScale(View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", fromX, toX), PropertyValuesHolder.ofFloat("scaleY", fromY, toY)});
        ofPropertyValuesHolder.setDuration(200);
        ofPropertyValuesHolder.start();
    }

    /**
     * Screens selectable through onCategoryChanged.
     */
    public enum ScreenState {
        HOME,
        PASSCODE,
        CONTROL_CENTER
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may update views
     * directly.
     */
    public class BatteryStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Power connected and disconnected only toggle the charging icon's visibility.
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
                Log.i(tag, "ACTION_POWER_CONNECTED");
                LockScreenHomeView.this.rootLayout.findViewById(R.id.lockscreen_statusbar_charging).setVisibility(View.VISIBLE);
                ImageView batteryIcon = (ImageView) LockScreenHomeView.this.rootLayout.findViewById(R.id.lockscreen_statusbar_battery);
                intent.getIntExtra("level", -1);
                intent.getIntExtra("scale", -1);
            } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction())) {
                Log.i(tag, "ACTION_POWER_DISCONNECTED");
                LockScreenHomeView.this.rootLayout.findViewById(R.id.lockscreen_statusbar_charging).setVisibility(View.GONE);
                ImageView batteryIcon = (ImageView) LockScreenHomeView.this.rootLayout.findViewById(R.id.lockscreen_statusbar_battery);
                intent.getIntExtra("level", -1);
                intent.getIntExtra("scale", -1);
            } else if ("android.intent.action.BATTERY_LOW".equals(intent.getAction())) {
                Log.i(tag, "BATTERY_LOW");
            } else if ("android.intent.action.BATTERY_OKAY".equals(intent.getAction())) {
                Log.i(tag, "BATTERY_OKAY");
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                Log.i(tag, "android.net.ConnectivityManager.CONNECTIVITY_ACTION");
            } else if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                Log.i(tag, "android.ACTION_BATTERY_CHANGED");
                // Example: level 45 of scale 100 gives 4500 / 100 = 45, shown as 45%; the float
                // quotient is truncated, so level 2 of scale 3 shows 66%. BATTERY_CHANGED is
                // sticky, so it is delivered right after registration.
                int percent = (int) ((float) (intent.getIntExtra("level", -1) * 100) / intent.getIntExtra("scale", -1));
                ((TextView) LockScreenHomeView.this.rootLayout.findViewById(R.id.lockscreen_statusbar_textbattery)).setText(percent + "%");
                ImageView imageView = (ImageView) LockScreenHomeView.this.rootLayout.findViewById(R.id.lockscreen_statusbar_battery);
            }
        }
    }

}
