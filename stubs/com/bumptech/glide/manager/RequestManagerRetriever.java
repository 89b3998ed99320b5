// Stands in for the image loader's request manager retriever: finds the owner (fragment, activity or application) of a load.
package com.bumptech.glide.manager;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RequestManagerRetriever {
    public final Glide glide;
    public final Map<View, Fragment> tempViewToSupportFragment = new HashMap<>();
    public final Map<View, android.app.Fragment> tempViewToFragment = new HashMap<>();
    public final FrameWaiter frameWaiter = new FrameWaiter();

    public RequestManagerRetriever(Glide glide) {
        this.glide = glide;
    }

    // Nothing waits for an activity's first frame here.
    public static class FrameWaiter {
        public void registerSelf(Activity activity) {
        }
    }

    // The Activity behind a context, or null.
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Maps each fragment's view to its fragment.
    public static void findAllSupportFragmentsWithViews(Collection<Fragment> fragments, Map<View, Fragment> map) {
        // Only the fragments passed in are mapped. Glide also walks each fragment's child
        // fragments.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.mView != null) {
                map.put(fragment.mView, fragment);
            }
        }
    }

    public void findAllFragmentsWithViews(FragmentManager manager, Map<View, android.app.Fragment> map) {
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment.getView() != null) {
                map.put(fragment.getView(), fragment);
            }
        }
    }

    /**
     * Every getter here returns a new manager. Glide keeps one manager for the application and one
     * per activity or fragment, tied to its lifecycle, so loads here are never paused or cleared
     * along with their owner.
     */
    public RequestManager getApplicationManager(Context applicationContext) {
        return new RequestManager(glide, applicationContext);
    }

    public RequestManager get(FragmentActivity activity) {
        return new RequestManager(glide, activity);
    }

    public RequestManager get(Activity activity) {
        return new RequestManager(glide, activity);
    }

    public RequestManager supportFragmentGet(Context context, androidx.fragment.app.FragmentManager childManager, Fragment fragment, boolean visible) {
        return new RequestManager(glide, context);
    }

    public RequestManager fragmentGet(Activity activity, FragmentManager childManager, android.app.Fragment fragment, boolean visible) {
        return new RequestManager(glide, activity);
    }
}
