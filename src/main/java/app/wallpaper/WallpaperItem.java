package app.wallpaper;

/**
 * One wallpaper entry, where type decides which image is loaded.
 */
public class WallpaperItem {

    public int type; // 0 : Add Image, 1 : Default Image, else : image loaded from source
    public String source; // Image location, used when type is neither 0 nor 1

    public WallpaperItem(int type, String source) {
        this.type = type;
        this.source = source;
    }
}
