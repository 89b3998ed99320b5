/*
 * Builds the settings screen as a custom layout: the constructor inflates the settings content
 * into this view, wires six settings rows to one click handler, shows and watches the lock switch,
 * and starts loading an interstitial ad. onClick tells the rows apart by view id and either opens
 * another app by its explicit component, falls back to that app's launch intent, shares a store
 * link, or sends the user to a Play Store page through openPlayStore and createStoreIntent. The
 * lock switch state is read from the "lockscreen_setting" preferences file, the same file the pin
 * lock activities write the pass code to.
 */
package com.dornerio.notificationlockscreen.custom_views;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dornerio.notificationlockscreen.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.suke.widget.SwitchButton;

import app.core.settings.lock.util.LockSettings;
import app.settings.GeneralSettingSwitchListener;
import app.settings.MainSettingListener;

import ios.notification.lockscreen.R;

public class SettingsView extends ConstraintLayout implements View.OnClickListener {
    public Context context;
    public MainActivity mainActivity;
    /**
     * Private "lockscreen_setting" file, handed to LockSettings to read whether the lock is
     * enabled.
     */
    public SharedPreferences preferences;
    /**
     * Built and loaded once in the constructor; its listener is given this view.
     */
    public InterstitialAd interstitialAd;
    public PackageManager packageManager;
    public SettingsItem lockScreenNotificationsItem;
    public SettingsItem launcherItem;
    public SettingsItem rateItem;
    public SettingsItem shareItem;
    public SettingsItem downloadItem;
    public SettingsItem updateItem;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The view must be inflated with a MainActivity as its context, since this cast throws
        // ClassCastException for any other context.
        mainActivity = (MainActivity) context;
        packageManager = context.getPackageManager();
        preferences = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);

        // With attachToRoot set to true the layout's children are added under this view and the
        // returned view is this view itself, so the lookups below search this view's own subtree.
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.content_main,
                this,
                true);

        // Each row id must exist in content_main, or the field is null and the setOnClickListener
        // calls below throw.
        lockScreenNotificationsItem = view.findViewById(R.id.lock_screen_notifications);
        launcherItem = view.findViewById(R.id.launcher);
        rateItem = view.findViewById(R.id.rate);
        shareItem = view.findViewById(R.id.share_action);
        downloadItem = view.findViewById(R.id.download);
        updateItem = view.findViewById(R.id.update);

        // All six rows share onClick, which tells them apart by view id.
        launcherItem.setOnClickListener(this);
        lockScreenNotificationsItem.setOnClickListener(this);
        updateItem.setOnClickListener(this);
        rateItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        downloadItem.setOnClickListener(this);

        // The stored state is shown before the listener is set, so showing it stores nothing.
        SwitchButton lockSwitch = view.findViewById(R.id.sb_enable_lock);
        lockSwitch.setChecked(LockSettings.isLockEnabled(preferences));
        lockSwitch.setOnCheckedChangeListener(new GeneralSettingSwitchListener(this));

        // Loading starts as soon as the view is built, before the user has clicked anything.
        interstitialAd = new InterstitialAd(context, new MainSettingListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opens the package's launcher activity in a new task; any exception thrown while starting it,
     * such as ActivityNotFoundException, ends in an "application not found" toast instead of a
     * crash.
     */
    public void launchApp(String packageName) {
        try {
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // The new-task flag is only set when the package manager returned a launch intent.
            if (intent != null)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.application_not_found, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case fall through the switch and do nothing.
        int id = v.getId();
        Intent intent;
        boolean installed;
        switch (id) {
            case R.id.launcher:
                String packageName = context.getString(R.string.launcher_package);
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, and the catch turns that into installed = false.
                    installed = packageManager.getPackageInfo(packageName, 0).packageName.equals(packageName);
                } catch (Exception e) {
                    installed = false;
                }
                if (installed) {
                    try {
                        // Tries the exact activity named in string resources first; if that
                        // component cannot be started, the catch falls back to the package's
                        // default launch intent.
                        intent = new Intent();
                        intent.setComponent(new ComponentName(context.getString(R.string.launcher_package), context
                                .getString(R.string.launcher_package_activity)));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        launchApp(context.getString(R.string.launcher_package));
                    }
                } else {
                    // Not installed, so the user is sent to that package's store page instead.
                    openPlayStore(context.getString(R.string.launcher_package));
                }
                break;
            // Same install check and fallback order as the launcher row, for the package named by
            // controlcenter_package.
            case R.id.lock_screen_notifications:
                String controlCenterPackage = context.getString(R.string.controlcenter_package);
                try {
                    installed = packageManager.getPackageInfo(controlCenterPackage, 0).packageName.equals(controlCenterPackage);
                } catch (Exception e) {
                    installed = false;
                }
                if (installed) {
                    try {
                        intent = new Intent();
                        intent.setComponent(new ComponentName(context.getString(R.string.controlcenter_package), context
                                .getString(R.string.controlcenter_package_activity)));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        launchApp(context.getString(R.string.controlcenter_package));
                    }
                } else {
                    openPlayStore(context.getString(R.string.controlcenter_package));
                }
                break;
            case R.id.share_action:
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    // Text is the share title followed directly by this app's store page URL,
                    // built from its own package name, and two newlines.
                    String sAux = context.getString(R.string.share_app_title) + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    // The chooser lets the user pick which app receives the text; any failure
                    // shows the not-found toast.
                    context.startActivity(Intent.createChooser(i, context.getString(R.string.choose_app)));
                } catch (Exception e) {
                    Toast.makeText(context, R.string.application_not_found, Toast.LENGTH_LONG).show();
                }
                break;
            // Both rate and update open this app's own store page.
            case R.id.rate:
            case R.id.update:
                openPlayStore(context.getPackageName());
                break;
            case R.id.download:
                try {
                    // The market scheme is tried first for the developer page of team_id; if
                    // starting it throws, the catch opens the same page over https.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + context.getString(R.string.team_id)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/dev?id=").append(context.getString(R.string.team_id)).toString()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * appName is a package name appended to the store details URL; only ActivityNotFoundException
     * is caught, and it is shown as the not-found toast.
     */
    public final void openPlayStore(String appName) {
        try {
            Intent storeIntent = createStoreIntent("https://play.google.com/store/apps/details?id=" + appName);
            context.startActivity(storeIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(context, R.string.application_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps the URL in a VIEW intent; NO_HISTORY means the opened screen is not kept in the
     * activity history once the user leaves it.
     */
    public final Intent createStoreIntent(String url) {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(url)));
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return storeIntent;
    }
}
