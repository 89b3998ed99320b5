/*
 * Replaces WallpaperManager in tests. getInstance hands out a shadowed instance, and setting a
 * wallpaper is always allowed. setBitmap stores each bitmap in the static map, keyed by its which
 * flags, where tests read it and must clear it.
 */
package ios.notification.lockscreen.shadows;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.Map;

// Robolectric 4.18.1's own WallpaperManager shadow fails to load on SDK 35; this one allows setting and keeps each bitmap set, by its flags.
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    public static final Map<Integer, Bitmap> set = new HashMap<>();

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return Shadow.newInstanceOf(WallpaperManager.class);
    }

    // No device admin forbids it here
    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return true;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
        set.put(which, bitmap);
        // A later call with the same flags replaces the stored bitmap, and 1 is returned as the
        // id.
        return 1;
    }
}
