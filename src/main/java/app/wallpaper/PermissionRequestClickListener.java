/*
 * Dismisses the supplied dialog, then asks the system to grant read and write external storage
 * permission on behalf of the activity.
 */
package app.wallpaper;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.dornerio.notificationlockscreen.wallpaper.WallpaperActivity;

public class PermissionRequestClickListener implements View.OnClickListener {

    public final WallpaperActivity activity;
    public final Dialog dialog;

    public PermissionRequestClickListener(WallpaperActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        //request storage permission
        String permission1 = Manifest.permission.READ_EXTERNAL_STORAGE;
        String permission2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // The grant result arrives later in the activity's onRequestPermissionsResult with request
        // code 3, not in this listener.
        ActivityCompat.requestPermissions(activity,
                new String[] {permission1, permission2}, 3);
    }
}
