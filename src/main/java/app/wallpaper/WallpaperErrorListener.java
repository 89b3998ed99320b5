package app.wallpaper;

import c.a.b.p;

import com.dornerio.notificationlockscreen.wallpaper.WallpaperActivity;

/**
 * Holds the WallpaperActivity passed in, for request errors.
 */
public class WallpaperErrorListener implements p.a_2 {

    public final WallpaperActivity activity;

    public WallpaperErrorListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception error) {
        // The two built-in items stay, so the default wallpaper can still be previewed and applied.
        WallpaperActivity.setupPager(activity);
    }
}
