/*
 * Holds one grid cell and caches its thumbnail ImageView, found once at creation so each bind
 * skips the lookup.
 */
package app.wallpaper;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ios.notification.lockscreen.R;

public class WallpaperViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageview_wallpaper_item);
    }

}
