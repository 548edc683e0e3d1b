/*
 * Holder whose get returns the value it was built with.
 */
package e.c.b.d.h.a;

public final class cv1<T>
        implements  uu1<T>, yu1<T> {
    /**
     * Shared null-holding instance that b returns for every null input.
     */
    public static final cv1<Object> b = new cv1<Object>(null);

    public final T a_4;

    public cv1(T contents) {
        this.a_4 = contents;
    }

    public static <T> yu1<T> a(T instance) {
        // Runs a null check with a message before wrapping, unlike b.
        e.c.b.d.e.n.a.a(instance, "instance cannot be null");
        return new cv1<T>(instance);
    }

    public static <T> yu1<T> b(T instance) {
        return instance == null ? (yu1<T>) b : new cv1<T>(instance);
    }

    @Override
    public final T get() {
        return this.a_4;
    }
}
