/*
 * Handles taps on a wallpaper grid thumbnail by acting on the tapped item's type. The host is cast
 * straight to WallpaperActivity, so any other host type fails with a ClassCastException. Type 0
 * opens the system wallpaper picker unless wallpaper changes are blocked. Any other type selects a
 * preview page and shows the preview controls.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dornerio.notificationlockscreen.wallpaper.WallpaperActivity;

import ios.notification.lockscreen.R;

public class ItemClickListener implements View.OnClickListener {

    public final WallpaperHost host;
    public final WallpaperItem item;


    public ItemClickListener(WallpaperViewHolder holder, WallpaperHost host, WallpaperItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        WallpaperActivity activity = (WallpaperActivity) host;
        int type = item.type;
        boolean isAllowed = true;
        if (type == 0) {
            Context applicationContext = activity.getApplicationContext();
            if (WallpaperActivity.isAndroidN) {
                try {
                    WallpaperManager wallpaperManager = applicationContext.getSystemService(WallpaperManager.class);
                    // isSetWallpaperAllowed is looked up by reflection only when isAndroidN is
                    // set. Any failure to find or invoke it leaves isAllowed true.
                    isAllowed = (Boolean) wallpaperManager.getClass().getDeclaredMethod("isSetWallpaperAllowed")
                            .invoke(wallpaperManager);
                } catch (Exception e) {
                    // keep treating the wallpaper as settable
                }
            }
            if (!isAllowed) {
                // The literal duration 0 is the value of Toast.LENGTH_SHORT.
                Toast.makeText(applicationContext, R.string.msg_disabled_by_admin, 0).show();
            } else {
                Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String pickerPackage = applicationContext.getString(R.string.wallpaper_picker_package);
                // An empty configured package leaves the intent implicit, so the system picks
                // which app handles SET_WALLPAPER.
                if (!TextUtils.isEmpty(pickerPackage)) {
                    intent.setPackage(pickerPackage);
                }
                activity.startActivity(intent);
            }
        } else {
            // Page index is type - 1. Type 1, the default image, is page 0, and a fetched
            // wallpaper of type 2 is page 1.
            activity.viewPager.setCurrentItem(type - 1);
            activity.previewLayout.setVisibility(View.VISIBLE);
            activity.item1View.setVisibility(View.VISIBLE);
            activity.item2View.setVisibility(View.VISIBLE);
            activity.confirmButton.setVisibility(View.VISIBLE);
        }
    }
}
