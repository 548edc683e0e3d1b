/*
 * Holds one value in two lazy forms, an fs1 and an mp1, filled under double-checked locking on
 * this. Both fields are volatile, so the unlocked first reads see completed writes. a(fs1) stores
 * the value only when none is set and then sets the mp1 form to mp1.c. a() derives the mp1 form
 * once from the fs1 through d() and caches it.
 */
package e.c.b.d.h.a;

public class lr1 {
    public volatile mp1 b;
    public volatile fs1 a;

    static {
        jq1.a();
    }

    public final fs1 a(fs1 value) {
        if (this.a == null) {
            synchronized (this) {
                if (this.a == null) {
                    try {
                        if (false) {
                            throw (gr1) null;
                        }
                        this.a = value;
                        this.b = mp1.c;
                    } catch (gr1 e) {
                        this.a = value;
                        this.b = mp1.c;
                    }
                }
            }
        }
        return this.a;
    }

    public final int b() {
        // The cached mp1 size wins over the fs1's c(); with neither form set the size is 0.
        if (this.b != null) {
            return this.b.size();
        }
        if (this.a != null) {
            return this.a.c();
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof lr1)) {
            return false;
        }
        lr1 other = (lr1) o;
        gs1 value1 = this.a;
        gs1 value2 = other.a;
        // With no fs1 on either side the mp1 forms are compared; when only one side has an fs1,
        // the other side first gets one from that value's g().
        if (value1 == null && value2 == null) {
            return a().equals(other.a());
        }
        if (value1 != null && value2 != null) {
            return value1.equals(value2);
        }
        if (value1 != null) {
            return value1.equals(other.a(value1.g()));
        }
        return a(value2.g()).equals(value2);
    }

    public final mp1 a() {
        if (this.b != null) {
            return this.b;
        }
        synchronized (this) {
            if (this.b != null) {
                return this.b;
            }
            if (this.a == null) {
                this.b = mp1.c;
            } else {
                this.b = this.a.d();
            }
            return this.b;
        }
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals whichever form each side holds.
        return 1;
    }
}
