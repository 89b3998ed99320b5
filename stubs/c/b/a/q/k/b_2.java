// Stands in for the image loader's transition type (none is ever passed here).
package c.b.a.q.k;

public interface b_2 {
}
