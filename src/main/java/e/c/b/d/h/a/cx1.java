/*
 * Runnable that loads a class and looks up a method whose names state.a derives from the shared
 * yw1 state, storing the method in state.d.
 */
package e.c.b.d.h.a;

import java.io.UnsupportedEncodingException;

public final class cx1
        implements Runnable {
    public final yw1 b;

    public cx1(yw1 state) {
        this.b = state;
    }

    @Override
    public final void run() {
        yw1 state = this.b;
        if (state == null) {
            throw new NullPointerException();
        }
        try {
            // Loading goes through the class loader held at state.a.c.
            Class clazz = state.a.c.loadClass(state.a(state.a.e_4, state.b));
            if (clazz != null) {
                state.d = clazz.getMethod(state.a(state.a.e_4, state.c), state.e);
                if (state.d == null) {
                    return;
                }
            } else {
                return;
            }
        }
        catch (dn1 | UnsupportedEncodingException | ClassNotFoundException
                | NoSuchMethodException
                | NullPointerException throwable) {
            return;
        }
        finally {
            // Counting down in finally releases waiters on the latch after success, early return
            // or a caught failure; a failure leaves d as it was.
            state.f.countDown();
        }
    }
}
