/*
 * Receives lock screen setting changes, one setter per option: display toggles, unlock text, sound
 * and vibration, wallpaper path, carrier name, clock format and passcode settings.
 */
package notification.callbacks;

public interface SettingsListener {
    void setBatteryPercentage(boolean show);

    void setEnabled(Boolean b);

    void setUnlockNotification(boolean show);

    void setHideNotifications(Boolean b);

    void setUnlockSound(boolean enabled);

    void setSlideUnlockText(String text);

    void setWallpaper(String path, boolean useDefault);

    void setSwipeUnlockText(String text);

    void setMusicControl(boolean show);

    void setCarrierName(String name);

    void setUnlockPasscode(boolean enabled);

    void setVibration(boolean enabled);

    void setTime24h(boolean use24Hour);

    void setPassCode(String passCode);

    void setSimplePasscode(boolean enabled);
}
