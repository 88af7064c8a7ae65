package a;

/**
 * A function reference bound to a dispatcher. Invoking it runs e() on that dispatcher, and both
 * switch arms do the same regardless of kind.
 */
public final class D extends o1.a_2 implements n1.a_2, o1.e_2, t1.a_2, b1.a_2 {
    public final int i;

    public final int g;

    public final int h;

    public D(int arity, Object receiver, Class owner, String name, String signature, int kind) {
        super(receiver, owner, name, signature, false);

        this.i = kind;
        this.g = arity;
        this.h = 0;
    }

    @Override
    public final Object a() {
        switch (i) {
            case 0: {
                ((E_2) b).e();

                return b1.f_2.c;
            }
            default: {
                ((E_2) b).e();

                return b1.f_2.c;
            }
        }
    }

    @Override
    public final int b() {
        return g;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == (Object) this) {
            return true;
        }

        if (obj instanceof D) {
            final D other = (D) obj;

            // Two references are equal only when name, the other stored strings, h, arity,
            // receiver and c() all match.
            if (this.d.equals(other.d) && this.e.equals(other.e) && h == other.h && g == other.g && o1.f_2.a(this.b, other.b) && c().equals(other.c())) {
                return true;
            }

            return false;
        }

        if (obj instanceof D) {

            t1.a_2 reflectedIfAvailable = this.a;

            if (reflectedIfAvailable == null) {
                this.a = reflectedIfAvailable = f();
            }

            return obj.equals(reflectedIfAvailable);
        }

        return false;
    }

    public final t1.a_2 f() {
        o1.j_2.a.getClass();
        return this;
    }

    @Override
    public final int hashCode() {
        c();
        // hash = (c().hash*31 + name.hash)*31 + e.hash. With hashes 1, 2 and 3 this gives
        // (31+2)*31+3 = 1026.
        final int ownerHash = c().hashCode() * 31;
        final int nameHash = (this.d.hashCode() + ownerHash) * 31;
        return this.e.hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        // f() always returns this, so output is plain text such as "function
        // updateEnabledCallbacks (Kotlin reflection is not available)".
        t1.a_2 reflectedIfAvailable = this.a;

        if (reflectedIfAvailable == null) {
            this.a = reflectedIfAvailable = f();
        }

        if (reflectedIfAvailable != this) {
            return reflectedIfAvailable.toString();
        }

        final String name = this.d;

        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }

        return "function " + name + " (Kotlin reflection is not available)";
    }
}
