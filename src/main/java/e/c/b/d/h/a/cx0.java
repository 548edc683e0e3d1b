/*
 * Returns a future of ax0: when the signal parses to 1 and ce1.b is false for the te2.G0 config
 * value, the task runner runs gx0; otherwise an already-completed ax0 with an empty Bundle.
 */
package e.c.b.d.h.a;

import android.os.Bundle;

import java.math.BigInteger;

public final class cx0 implements s11<ax0> {
    public final String a_4;
    public final qg1 b;
    public final fh0 c;

    public cx0(String signal, qg1 taskRunner, fh0 signalConfig) {
        this.a_4 = signal;
        this.b = taskRunner;
        this.c = signalConfig;
    }

    @Override
    public final rg1<ax0> a() {
        String signal = this.a_4;
        // "01" counts as 1, while non-numeric text makes BigInteger throw NumberFormatException.
        return (new BigInteger(signal)).equals(BigInteger.ONE) && !ce1.b(wa2.j.f.a(te2.G0)) ? this.b.a(new gx0(this)) : e.c.b.d.e.n.a.d(new ax0(new Bundle(), null));
    }
}
