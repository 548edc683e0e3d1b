/*
 * Generic callback with an ad-receiving method and a no-argument method.
 */
package e.c.b.d.h.a;

public interface cv0<AdT> {
    void a(AdT ad);
    void a();
}
