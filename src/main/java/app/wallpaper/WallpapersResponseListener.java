/*
 * Handles a successful wallpapers JSON array response. It appends one WallpaperItem per entry to
 * the activity's list, notifies the grid adapter, then sets up the pager.
 */
package app.wallpaper;

import com.android.volley.Response;
import com.dornerio.notificationlockscreen.wallpaper.WallpaperActivity;

import org.json.JSONArray;

public class WallpapersResponseListener implements Response.Listener<JSONArray> {

    public final WallpaperActivity activity;

    public WallpapersResponseListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Entry i is an image URL; its type i + 2 is pager page i + 1.
        for (int i = 0; i < response.length(); i++) {
            // Types start at 2 because 0 and 1 are the add-image and default items.
            activity.wallpapers.add(new WallpaperItem(i + 2, response.optString(i)));
        }
        activity.adapter.updater.notifyChanged();
        WallpaperActivity.setupPager(activity);
    }
}
