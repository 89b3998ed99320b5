/*
 * Lets the user pick a wallpaper, applies it to the device and stores a JPEG copy of it. onCreate
 * seeds a two-entry list into a three-column grid and starts a Volley queue whose dispatcher
 * threads it replaces by hand. It then queues the JSON wallpaper-list request and asks for storage
 * access through a dialog if it is missing. setupPager builds the preview pager from the same
 * list. The confirm button decodes the shown item with Glide, sets it as the home and lock
 * wallpaper, saves it and closes the screen. The dispatchers started in onCreate are stopped in
 * onDestroy.
 */
package com.dornerio.notificationlockscreen.wallpaper;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.wallpaper.SpacingDecoration;
import app.wallpaper.PermissionRequestClickListener;
import app.wallpaper.WallpaperAdapter;
import app.wallpaper.WallpaperErrorListener;
import app.wallpaper.WallpaperHost;
import app.wallpaper.WallpaperItem;
import app.wallpaper.WallpaperPagerAdapter;
import app.wallpaper.WallpapersResponseListener;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Executors;
import com.dornerio.notificationlockscreen.custom_views.TextViewCustomFont;

import ios.notification.lockscreen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class WallpaperActivity extends AppCompatActivity implements WallpaperHost, View.OnClickListener {
    public WallpaperAdapter adapter;
    /**
     * Backing list shared by the grid adapter and setupPager; it starts with two seeded entries of
     * types 0 and 1.
     */
    public List<WallpaperItem> wallpapers;
    public RecyclerView wallpaperGrid;
    public ConstraintLayout previewLayout;
    /**
     * Null until setupPager runs, and onClick indexes into it, so a confirm tap needs setupPager
     * to have run first.
     */
    public ArrayList<WallpaperItem> pagerItems;
    public ViewPager viewPager;
    public TextViewCustomFont confirmButton;
    public static final boolean isAndroidN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public RelativeLayout previewTextLayout;
    public View item1View, item2View;
    public SharedPreferences preferences;
    public  String wallpaperJsonUrl ="https://content.example/launcher/wallpaper.json";
    public JsonArrayRequest jsonRequest;
    public Animation spinnerAnimation;
    public LinearLayout progressLayout;
    public AppCompatImageView progressImage;
    public RequestQueue requestQueue;



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_button) {
            // The pager position indexes pagerItems, not wallpapers, because setupPager drops the
            // first grid entry.
            final WallpaperItem item = pagerItems.get(viewPager.getCurrentItem());

            // The progress overlay starts fully transparent and fades in over 168 ms, so it never
            // flashes at full opacity before the animation.
            progressLayout.setAlpha(0);
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.animate().alpha(1f).setDuration(168).start();
            progressImage.startAnimation(spinnerAnimation);

            // The request is built to decode a Bitmap rather than a Drawable, since
            // WallpaperManager and Bitmap.compress both need a Bitmap.
            RequestManager requestManager = Glide.get(this).requestManagerRetriever.get(this);
            final RequestBuilder bitmapBuilder = new RequestBuilder(requestManager.glide, requestManager, Bitmap.class, requestManager.context)
                    .apply(RequestManager.DECODE_TYPE_BITMAP)
                    .load((item.type == 1) ? R.raw.wallpaper_default_1 : item.source)
                    .f().b()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // The callback runs on the main-thread executor and keeps a fixed order: home
            // wallpaper, lock-screen wallpaper on API 24 and up, then the save, which finishes the
            // activity.
            bitmapBuilder.into(new Target() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    WallpaperActivity.this.setWallpaperBitmap(bitmap);
                    WallpaperActivity.this.setWallpaperBitmapForNougat(bitmap);
                    WallpaperActivity.this.save_wall(bitmap);
                }
            }, null, bitmapBuilder, Executors.MAIN_THREAD_EXECUTOR);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pp_activity_wallpaper);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

         // The saved wallpaper's URI is later written here under "wall_name".
         preferences = getApplicationContext().getSharedPreferences("lockscreen_setting", MODE_PRIVATE);

        wallpapers = new ArrayList<>();
        // Two local entries are seeded so the grid has content before the network list arrives;
        // type 1 is the one decoded from the bundled raw resource.
        wallpapers.add(new WallpaperItem(0, String.valueOf(0)));
        wallpapers.add(new WallpaperItem(1, String.valueOf(1)));

        adapter = new WallpaperAdapter(this);
        adapter.items = wallpapers;
        // The adapter gets its list by direct assignment, so it is told of the change by hand.
        adapter.updater.notifyChanged();

            wallpaperGrid = findViewById(R.id.grid_wallpaper);
            previewLayout = findViewById(R.id.wallpaper_preview);
            viewPager = findViewById(R.id.view_pager);
            confirmButton = findViewById(R.id.confirm_button);
            previewTextLayout = findViewById(R.id.preview_text);
            item1View = findViewById(R.id.item_1);
            item2View = findViewById(R.id.item_2);


        // Three columns, with column_spacing applied between cells by the decoration below.
        final GridLayoutManager layoutManager = new GridLayoutManager(WallpaperActivity.this, 3);
        wallpaperGrid.setLayoutManager(layoutManager);
        wallpaperGrid.setAdapter(adapter);

        wallpaperGrid.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.column_spacing)));


        spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.ios_spinner_rotate);
        progressLayout = findViewById(R.id.progress_layout);
        progressImage = findViewById(R.id.progress);


        confirmButton.setOnClickListener(this);

        // Both listeners hold this activity, so the response and any error are handled against the
        // fields set up here.
        jsonRequest = new JsonArrayRequest(wallpaperJsonUrl, new WallpapersResponseListener(this), new WallpaperErrorListener(this));

        // Build the request queue with a disk cache and start its dispatchers
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // Cached responses are kept in a "volley" subfolder of the app's private cache directory.
        File cacheDir = new File(getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // Every dispatcher already in the queue has its mQuit set and is interrupted before a
        // replacement takes its slot. Each slot then ends up with exactly one newly started
        // thread.
        CacheDispatcher cacheDispatcher = queue.mCacheDispatcher;
        if (cacheDispatcher != null) {
            cacheDispatcher.mQuit = true;
            cacheDispatcher.interrupt();
        }
        for (NetworkDispatcher dispatcher : queue.mDispatchers) {
            if (dispatcher != null) {
                dispatcher.mQuit = true;
                dispatcher.interrupt();
            }
        }
        (queue.mCacheDispatcher = new CacheDispatcher(queue.mCacheQueue, queue.mNetworkQueue, queue.mCache, queue.mDelivery)).start();
        // One new dispatcher is started per slot of queue.mDispatchers, so the array length fixes how
        // many run.
        for (int index = 0; index < queue.mDispatchers.length; index++) {
            // Every network dispatcher shares the queue's network queue, cache and delivery, so
            // any of them can take the next request.
            NetworkDispatcher dispatcher = new NetworkDispatcher(queue.mNetworkQueue, queue.mNetwork, queue.mCache, queue.mDelivery);
            queue.mDispatchers[index] = dispatcher;
            dispatcher.start();
        }
        requestQueue = queue;

        // Add the wallpaper list request to the queue
        Request request = jsonRequest;
        // The request is tracked in queue.mCurrentRequests under that set's lock and numbered before
        // it is handed on. Its number is therefore set by the time a dispatcher can take it.
        request.mRequestQueue = queue;
        synchronized (queue.mCurrentRequests) {
            queue.mCurrentRequests.add(request);
        }
        // Sequence numbers rise by one per added request, starting at 1.
        request.mSequence = queue.mSequenceGenerator.incrementAndGet();
        // Requests that allow caching go to the cache queue, where the cache dispatcher can answer
        // them from disk; all others go straight to the network queue.
        request.addMarker("add-to-queue");
        (!request.mShouldCache ? queue.mNetworkQueue : queue.mCacheQueue).add(request);


        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 23 the permissions count as granted at install. From API 23 on, both read and
        // write storage must be granted, so holding only read still shows the dialog.
        boolean granted = sdkVersion < Build.VERSION_CODES.M || (sdkVersion >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
        if (!granted) {
            // The dialog cannot be dismissed by back or an outside touch, so it closes only
            // through the toggle's listener.
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_readphonestateaccess);
            final View storageToggle = dialog.findViewById(R.id.sb_enable_screen_lock);
            storageToggle.setOnClickListener(new PermissionRequestClickListener(this,dialog));
            dialog.show();
        }


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue's dispatchers end with the screen that started them.
        requestQueue.mCacheDispatcher.mQuit = true;
        requestQueue.mCacheDispatcher.interrupt();
        // Each network dispatcher is told to quit and interrupted, the same way as the cache
        // dispatcher above.
        for (NetworkDispatcher dispatcher : requestQueue.mDispatchers) {
            dispatcher.mQuit = true;
            dispatcher.interrupt();
        }
    }
    /**
     * The pager gets a copy of the grid list without its first entry, so pager position p shows
     * wallpapers entry p + 1. With only the two seeded entries, the pager holds just the type 1
     * item.
     */
    public static void setupPager(WallpaperActivity context) {
        context.pagerItems = new ArrayList<>();
        context.pagerItems.addAll(context.wallpapers);
        context.pagerItems.remove(0);

        context.viewPager.setAdapter(new WallpaperPagerAdapter(context,context.pagerItems));
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void setWallpaperBitmap(Bitmap bitmap) {
        try {
            // An IOException from the system is logged and dropped, so the lock-screen step and
            // the save still run.
            WallpaperManager.getInstance(this).setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setWallpaperBitmapForNougat(Bitmap bitmap) {
        try {
            // On API 24 and up the same bitmap is set again with FLAG_LOCK to change the lock
            // screen too. Below that, this method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WallpaperManager.getInstance(this).setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void save_wall(Bitmap bitmap) {
        try {
            File file2;
            // The name is the current local time down to milliseconds plus "screenshot", so saves
            // made at different moments do not share a name.
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.getDefault()).format(new Date()) + "screenshot";
            OutputStream outputStream;
            Uri uriPath;
            // From API 29 the image is inserted through MediaStore under Pictures. Older versions
            // write a File directly into the public Pictures directory.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, timeStamp + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                uriPath = imageUri;
                outputStream = resolver.openOutputStream(Objects.requireNonNull(imageUri));
            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                file2 = new File(imagesDir, timeStamp + ".jpg");
                uriPath = Uri.fromFile(file2);
                outputStream = new FileOutputStream(file2);
            }
            // JPEG at quality 100, the highest compression quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            Objects.requireNonNull(outputStream);
            outputStream.close();
            preferences.edit().putString("wall_name",uriPath.toString()).apply();
            finish();
            Log.d("TAG", "devuser >>> file " + uriPath.toString());
        } catch (Exception e) {
            // Any failure, including a null insert URI, shows a toast and still closes the screen,
            // so confirm always ends the activity.
            Toast.makeText(this, "Can not save file", Toast.LENGTH_LONG).show();
            finish();

        }
    }


}
