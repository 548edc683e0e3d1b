/*
 * Value holder of a ly1, an int and a long, each set once in the constructor.
 */
package e.c.b.d.h.a;

public final class cy1 {
    public final ly1 a;
    public final int b;
    public final long c;

    public cy1(ly1 value, int code, long timestamp) {
        this.a = value;
        this.b = code;
        this.c = timestamp;
    }
}
