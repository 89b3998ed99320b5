/*
 * A text view that passes its context and XML attributes to AppCompatTextView and adds no
 * behavior.
 */
package com.dornerio.notificationlockscreen.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewCustomFont extends AppCompatTextView {
    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
}
