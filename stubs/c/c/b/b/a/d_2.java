// Stands in for the ads library's ad request with its builder.
package c.c.b.b.a;

public class d_2 {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
