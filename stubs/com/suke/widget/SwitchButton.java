// Stands in for the SwitchButton library's on/off switch: the platform Switch, reporting each toggle.
package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A tap and a setChecked to the other state both report; the same state reports nothing
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // A null listener throws on the next toggle, where the library simply clears it.
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
