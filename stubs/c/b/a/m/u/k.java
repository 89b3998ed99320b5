// Stands in for the image loader's disk cache strategy.
package c.b.a.m.u;

public class k {
    public static final k a = new k();
}
