// Stands in for the image loader's transition type (none is ever passed here).
package com.bumptech.glide.request.transition;

/**
 * Glide's Transition is generic and has a transition method; this has none.
 */
public interface Transition {
}
