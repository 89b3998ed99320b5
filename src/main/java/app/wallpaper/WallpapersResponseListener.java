package app.wallpaper;

import c.a.b.p;

import com.dornerio.notificationlockscreen.wallpaper.WallpaperActivity;

import org.json.JSONArray;

/**
 * Holds the WallpaperActivity passed in, for JSON array responses.
 */
public class WallpapersResponseListener implements p.b_2<JSONArray> {

    public final WallpaperActivity activity;

    public WallpapersResponseListener(WallpaperActivity activity) {
        this.activity = activity;
    }

}
