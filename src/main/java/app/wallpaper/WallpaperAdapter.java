package app.wallpaper;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.n.b.r;

import c.b.a.m.u.k;
import c.b.a.n.p;

import ios.notification.lockscreen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Grid of wallpaper thumbnails; items starts empty and getItemCount counts only what is added.
 */
public class WallpaperAdapter extends RecyclerView.Adapter {

    public WallpaperHost listener;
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
        final WallpaperItem item = items.get(position);
        final WallpaperHost mListener = listener;

        int type = item.type;
        boolean isFragmentVisible = false;
        // Types 0 and 1 load bundled resources, and every other type loads item.source.
        boolean useResource = type == 0 || type == 1;

        // Resolve the request manager for the fragment or activity that holds the item view
        View view = mHolder.itemView;
        p retriever = c.b.a.b_2.c(view.getContext());
        c.b.a.i requestManager;
        // When h() is true, the load binds to the application context instead of a fragment or
        // activity.
        if (!c.b.a.s.j.h()) {
            Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = p.a(view.getContext());
            if (activity != null) {
                if (activity instanceof b.n.b.e_2) {
                    b.n.b.e_2 fragmentActivity = (b.n.b.e_2) activity;
                    // The view-to-fragment map is cleared before filling so an earlier bind cannot
                    // match, and cleared after so it keeps no views.
                    retriever.g.clear();
                    p.c(fragmentActivity.m().L(), retriever.g);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walk up from the item view toward the content view. The first view that maps
                    // to a fragment gives the load owner, and the walk stops early when a parent
                    // is not a View.
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.g.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.g.clear();
                    // A found fragment with null j() fails with this message instead of loading.
                    if (fragment != null) {
                        Objects.requireNonNull(fragment.j(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (c.b.a.s.j.h()) {
                            requestManager = retriever.f(fragment.j().getApplicationContext());
                        } else {
                            if (fragment.f() != null) {
                                retriever.j_2.a(fragment.f());
                            }
                            r childFragmentManager = fragment.h();
                            Context context = fragment.j();
                            // isFragmentVisible is true only when s_2 is non-null, k is set, y is
                            // clear, and E is attached to a window and visible.
                            if (fragment.s_2 != null && fragment.k && !fragment.y) {
                                View fragmentView = fragment.E;
                                if (fragmentView != null && fragmentView.getWindowToken() != null && fragment.E.getVisibility() == 0) {
                                    isFragmentVisible = true;
                                }
                            }
                            requestManager = retriever.k(context, childFragmentManager, fragment, isFragmentVisible);
                        }
                    } else {
                        // No enclosing fragment, so the load is tied to the activity.
                        requestManager = retriever.g(fragmentActivity);
                    }
                } else {
                    // The same walk runs over the platform fragment manager when the activity is
                    // not a b.n.b.e_2.
                    retriever.h.clear();
                    retriever.b(activity.getFragmentManager(), retriever.h);
                    View content = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.h.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.h.clear();
                    if (fragment == null) {
                        requestManager = retriever.e(activity);
                    } else {
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!c.b.a.s.j.h()) {
                            if (fragment.getActivity() != null) {
                                retriever.j_2.a(fragment.getActivity());
                            }
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // A context with no activity falls back to the application context.
                requestManager = retriever.f(view.getContext().getApplicationContext());
            }
        } else {
            requestManager = retriever.f(view.getContext().getApplicationContext());
        }

        Object source = useResource
                ? Integer.valueOf(item.type == 0 ? R.drawable.ic_add_image : R.raw.wallpaper_default_1)
                : item.source;
        requestManager
                .i()
                .A(source)
                .f().b()
                .e(k.a)
                .z(mHolder.imageView);

        // A new listener on each bind, so a recycled view clicks through to this position's item.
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
