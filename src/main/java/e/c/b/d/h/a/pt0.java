/*
 * Holds the q given to its constructor in final field a.
 */
package e.c.b.d.h.a;

public class pt0 {
    public final q a;

    public pt0(q config) {
        this.a = config;
    }
}
