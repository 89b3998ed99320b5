/*
 * Ad listener for the settings screen. Each time the interstitial is closed, it starts loading a
 * new one with a default AdRequest, so another ad is being fetched for the next show.
 */
package app.settings;

import com.dornerio.notificationlockscreen.custom_views.SettingsView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class MainSettingListener extends AdListener {
    public final SettingsView mainSettingView;

    public MainSettingListener(SettingsView mainSettingView) {
        this.mainSettingView = mainSettingView;
    }

    /**
     * On onAdClosed(), a newly built AdRequest is passed to interstitialAd.loadAd.
     */
    @Override
    public void onAdClosed() {
        mainSettingView.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
