// Stands in for the image loader's disk cache strategy.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    /**
     * Only ALL exists here. Glide also defines NONE, DATA, RESOURCE and AUTOMATIC.
     */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
}
