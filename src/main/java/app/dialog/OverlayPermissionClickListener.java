/*
 * Click handler that closes its dialog and then opens the system screen where this app can be
 * allowed to draw over other apps.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dornerio.notificationlockscreen.activity.MainActivity;

public class OverlayPermissionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public OverlayPermissionClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
        // Started for a result with request code 250, so the activity can match the return from
        // settings; the package URI points the screen at this app.
        this.activity.startActivityForResult(
                new Intent(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + this.activity.getPackageName())
                ),
                250
        );
    }
}
