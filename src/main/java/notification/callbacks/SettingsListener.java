package notification.callbacks;

/**
 * One setter per lock screen setting.
 */
public interface SettingsListener {
    void setAutoStart(boolean b);

    /**
     * setEnabled and setHideNotifications take a boxed Boolean, so a null value can arrive here.
     */
    void setEnabled(Boolean b);

    void setFingerprint(boolean boo);

    void setHideNotifications(Boolean b);

    void setLockEnabled(boolean boo);

    void setMessage(String s);

    void setNotificationSelected(String pkname, boolean isChecked);

    void setPackageName(String mPackageName);

    void setPasscodeEnabled(boolean isChecked);

    void setPassword(String pass);

    void setShowContent(boolean isChecked);

    void setShowIcon(boolean isChecked);

    void setSound(boolean isChecked);

    void setTitle(String title);

    void setVibrate(boolean boo);
}
