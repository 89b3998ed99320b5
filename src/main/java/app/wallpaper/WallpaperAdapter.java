/*
 * Binds WallpaperItem entries to grid cells inflated from pp_item_wallpaper, loads each thumbnail
 * with Glide and gives each cell an ItemClickListener that sends taps to the host. Most of
 * onBindViewHolder chooses a Glide RequestManager for the cell. It walks up from the item view
 * toward the content view, looking for the fragment that owns it. It then binds the load to that
 * fragment, to the activity or to the application context. Binding to a fragment or activity ties
 * the request to that component's lifecycle, while the application manager does not.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;

import ios.notification.lockscreen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Grid of wallpaper thumbnails; items starts empty and getItemCount counts only what is added.
 */
public class WallpaperAdapter extends RecyclerView.Adapter {

    /**
     * Passed to every ItemClickListener, which casts it to WallpaperActivity.
     */
    public WallpaperHost listener;
    /**
     * Callers fill this list after construction. getItemCount reads its size directly, so
     * additions show only after the adapter is notified.
     */
    public List<WallpaperItem> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pp_item_wallpaper, parent, false);

        return new WallpaperViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder mHolder = (WallpaperViewHolder)holder;
        // position must be a valid index into items, or get throws.
        final WallpaperItem item = items.get(position);
        final WallpaperHost mListener = listener;

        int type = item.type;
        boolean isFragmentVisible = false;
        // Types 0 and 1 load bundled resources. Every other type loads item.source.
        boolean useResource = type == 0 || type == 1;

        // Resolve the request manager for the fragment or activity that holds the item view
        View view = mHolder.itemView;
        RequestManagerRetriever retriever = Glide.getRetriever(view.getContext());
        RequestManager requestManager;
        // When isOnBackgroundThread() is true, the load binds to the application context instead of
        // a fragment or activity.
        if (!Util.isOnBackgroundThread()) {
            Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = RequestManagerRetriever.findActivity(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // The retriever's shared map is cleared before and after the walk, so entries
                    // from one bind never carry into the next.
                    retriever.tempViewToSupportFragment.clear();
                    RequestManagerRetriever.findAllSupportFragmentsWithViews(fragmentActivity.getSupportFragmentManager().getFragments(), retriever.tempViewToSupportFragment);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // The walk goes parent by parent from the item view. It stops at the content
                    // view, at the first view that maps to a fragment, or when the parent is not a
                    // View, as with a detached cell. The content view itself is never looked up.
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.tempViewToSupportFragment.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.tempViewToSupportFragment.clear();
                    // A found fragment with null getContext() fails with this message instead of loading.
                    if (fragment != null) {
                        Objects.requireNonNull(fragment.getContext(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (Util.isOnBackgroundThread()) {
                            requestManager = retriever.getApplicationManager(fragment.getContext().getApplicationContext());
                        } else {
                            if (fragment.getActivity() != null) {
                                retriever.frameWaiter.registerSelf(fragment.getActivity());
                            }
                            androidx.fragment.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            Context context = fragment.getContext();
                            // isFragmentVisible is true only when mHost is non-null, mAdded is set,
                            // mHidden is clear, and mView is attached to a window and visible.
                            if (fragment.mHost != null && fragment.mAdded && !fragment.mHidden) {
                                View fragmentView = fragment.mView;
                                if (fragmentView != null && fragmentView.getWindowToken() != null && fragment.mView.getVisibility() == View.VISIBLE) {
                                    isFragmentVisible = true;
                                }
                            }
                            // isFragmentVisible is passed along, telling supportFragmentGet
                            // whether the fragment is currently shown.
                            requestManager = retriever.supportFragmentGet(context, childFragmentManager, fragment, isFragmentVisible);
                        }
                    } else {
                        // No owning support fragment was found, so the load is tied to the
                        // activity.
                        requestManager = retriever.get(fragmentActivity);
                    }
                } else {
                    // The same walk runs over the platform fragment manager when the activity is
                    // not a FragmentActivity.
                    retriever.tempViewToFragment.clear();
                    retriever.findAllFragmentsWithViews(activity.getFragmentManager(), retriever.tempViewToFragment);
                    View content = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.tempViewToFragment.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.tempViewToFragment.clear();
                    if (fragment == null) {
                        requestManager = retriever.get(activity);
                    } else {
                        // Unlike the support-fragment path, a matched platform fragment with no
                        // activity throws IllegalArgumentException.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!Util.isOnBackgroundThread()) {
                            if (fragment.getActivity() != null) {
                                retriever.frameWaiter.registerSelf(fragment.getActivity());
                            }
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = retriever.fragmentGet(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = retriever.getApplicationManager(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // A context with no reachable activity, such as an application or service context,
                // falls back to the application-wide manager.
                requestManager = retriever.getApplicationManager(view.getContext().getApplicationContext());
            }
        } else {
            requestManager = retriever.getApplicationManager(view.getContext().getApplicationContext());
        }

        // For example, type 0 shows the add-image icon, type 1 the bundled default wallpaper, and
        // type 2 the source string stored by WallpapersResponseListener.
        Object source = useResource
                ? Integer.valueOf(item.type == 0 ? R.drawable.ic_add_image : R.raw.wallpaper_default_1)
                : item.source;
        // DiskCacheStrategy.ALL keeps both the original data and the transformed result in Glide's
        // disk cache.
        requestManager
                .asBitmap()
                .load(source)
                .f().b()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mHolder.imageView);

        // A new listener is set on every bind. It replaces the one for whatever item this recycled
        // holder showed before.
        mHolder.imageView.setOnClickListener(new ItemClickListener(mHolder, mListener, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public WallpaperAdapter(WallpaperHost listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
    }
}
