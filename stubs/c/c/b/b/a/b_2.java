// Stands in for the ads library's ad listener.
package c.c.b.b.a;

public abstract class b_2 {
    // Called when an ad is closed.
    public abstract void a();
}
