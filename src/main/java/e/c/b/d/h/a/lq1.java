/*
 * Abstract contract over T: subclasses map entries to ints, supply mq1<T> holders, read from dq1
 * input, build objects from jq1 and fs1, and write entries to du1.
 */
package e.c.b.d.h.a;

import java.util.Map;

public abstract class lq1<T extends oq1<T>> {

    public abstract int a(Map.Entry<?, ?> entry);

    public abstract mq1<T> a(Object obj);

    public abstract <UT, UB> UB a(dq1 input, Object obj,
        jq1 registry, mq1<T> extensions,
            UB ub, lt1<UT, UB> unknownFieldSchema);

    public abstract Object a(jq1 registry, fs1 message, int i);

    public abstract void a(du1 writer, Map.Entry<?, ?> entry);
}
