/*
 * Empty marker type; ItemClickListener casts any host to WallpaperActivity.
 */
package app.wallpaper;

public interface WallpaperHost {

}
