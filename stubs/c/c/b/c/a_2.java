// Stands in for the common library's argument checks.
package c.c.b.c;

public class a_2 {
    public static boolean u(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static <T> T l(T reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }

    public static void c(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
