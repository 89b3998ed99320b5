/*
 * Supplies full-size wallpaper pages to a ViewPager from a list of WallpaperItem. For each page it
 * inflates pp_slidingimages_layout and loads the image with Glide. The list is held by reference,
 * so the pager shows changes only after notifyDataSetChanged. Each page view is also the key
 * object returned for the page, which destroyItem removes and isViewFromObject compares.
 */
package app.wallpaper;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ios.notification.lockscreen.R;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends PagerAdapter {

    // context
    public Context context;
    // array list of images
    public ArrayList<WallpaperItem> items;
    // layout inflater
    public LayoutInflater inflater;

    public WallpaperPagerAdapter(Context context, ArrayList<WallpaperItem> items) {
        this.context = context;
        // Stored, not copied; getCount reads the list's current size.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // attachToRoot is false because the page is added to the container by hand below, at index
        // 0.
        View imageLayout = inflater.inflate(R.layout.pp_slidingimages_layout, view, false);

        final ImageView imageView = imageLayout.findViewById(R.id.image);

        WallpaperItem item = items.get(position);
        Glide.with(context)
                .asBitmap()
                .load(item.type == 1 ? R.raw.wallpaper_default_1 : item.source)
                .f().b()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);


        // The inflated layout is both the page view and the key returned, which isViewFromObject matches by
        // equals.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) { }

    /**
     * No state is saved, and restoreState restores nothing.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
