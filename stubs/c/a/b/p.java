// Stands in for the HTTP library's response listeners.
package c.a.b;

public class p {
    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(Exception error);
    }
}
