/*
 * Click handler that, when its view is tapped, dismisses the dialog passed to its constructor;
 * that dialog reference is fixed at construction.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.dornerio.notificationlockscreen.activity.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(MainActivity paramMainActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
