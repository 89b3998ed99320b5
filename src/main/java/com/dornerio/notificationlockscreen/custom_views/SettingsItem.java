/*
 * A TextView made clickable when inflated, so every row consumes touches even before a listener is
 * attached.
 */
package com.dornerio.notificationlockscreen.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A settings row: its android:text is the label, and a tap reaches its click listener.
 */
public class SettingsItem extends TextView {
    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
