// Stands in for the image loader's target, which receives the decoded resource.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

/**
 * Glide's Target is generic and has more methods; this has one.
 */
public interface Target {
    void onResourceReady(Object resource, Transition transition);
}
