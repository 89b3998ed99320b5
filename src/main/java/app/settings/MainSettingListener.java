package app.settings;

import c.c.b.b.a.b_2;
import c.c.b.b.a.d_2;

import com.dornerio.notificationlockscreen.custom_views.SettingsView;

public class MainSettingListener extends b_2 {
    public final SettingsView mainSettingView;

    public MainSettingListener(SettingsView mainSettingView) {
        this.mainSettingView = mainSettingView;
    }

    /**
     * On callback a(), a newly built d_2.a_2 request is passed to interstitialAd.a.
     */
    @Override
    public void a() {
        mainSettingView.interstitialAd.a(new d_2.a_2().a());
    }
}
