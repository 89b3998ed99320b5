package app.shimmer;

/**
 * Styleable attribute ids.
 */
public final class ShimmerAttrs {

    /**
     * Index 0 of this styleable array refers to its single attribute id.
     */
    public static final int[] attrs = {
      2130903731,
    };
}
