package app.wallpaper;

import com.android.volley.Response;
import com.dornerio.notificationlockscreen.wallpaper.WallpaperActivity;

/**
 * Holds the WallpaperActivity passed in, for request errors.
 */
public class WallpaperErrorListener implements Response.ErrorListener {

    public final WallpaperActivity activity;

    public WallpaperErrorListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(Exception error) {
        // The two built-in items stay, so the default wallpaper can still be previewed and applied.
        WallpaperActivity.setupPager(activity);
    }
}
