// Stands in for the image loader's custom target, which receives the decoded resource.
package c.b.a.q.j;

import c.b.a.q.k.b_2;

public interface g_2 {
    void b(Object resource, b_2 transition);
}
