/*
 * Click handler that opens this app's store page through a view intent, shows a toast when no app
 * can handle it, and closes the dialog either way.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dornerio.notificationlockscreen.activity.MainActivity;

import ios.notification.lockscreen.R;

public class RateAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateAppClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Open the app's store page
        try {
            String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(url)));
            // These flags keep the store page out of this app's history and open it as its own
            // document in a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.application_not_found, Toast.LENGTH_LONG).show();
        }
        // Placed after the try/catch so the dialog closes whether or not the store page opened.
        dialog.dismiss();
    }
}
