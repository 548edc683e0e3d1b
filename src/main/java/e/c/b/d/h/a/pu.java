/*
 * Holds one mu instance, created when pu is loaded and shared through a.
 */
package e.c.b.d.h.a;

public final class pu {

    public static final mu a = new mu();
}
