package a;

/**
 * A function reference bound to a dispatcher. Invoking it runs e() on that dispatcher, and both
 * switch arms do the same regardless of kind.
 */
public final class D extends kotlin.jvm.internal.CallableReference implements kotlin.jvm.functions.Function0, kotlin.jvm.internal.FunctionBase, kotlin.reflect.KCallable, kotlin.Function {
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
    public final Object invoke() {
        switch (i) {
            case 0: {
                ((E_2) receiver).e();

                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((E_2) receiver).e();

                return kotlin.Unit.INSTANCE;
            }
        }
    }

    @Override
    public final int getArity() {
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
            // receiver and getOwner() all match.
            if (getName().equals(other.getName()) && getSignature().equals(other.getSignature()) && h == other.h && g == other.g && kotlin.jvm.internal.Intrinsics.areEqual(this.receiver, other.receiver) && getOwner().equals(other.getOwner())) {
                return true;
            }

            return false;
        }

        if (obj instanceof D) {

            kotlin.reflect.KCallable reflectedIfAvailable = compute();

            return obj.equals(reflectedIfAvailable);
        }

        return false;
    }

    @Override
    protected final kotlin.reflect.KCallable computeReflected() {
        return this;
    }

    @Override
    public final int hashCode() {
        getOwner();
        // hash = (getOwner().hash*31 + name.hash)*31 + e.hash. With hashes 1, 2 and 3 this gives
        // (31+2)*31+3 = 1026.
        final int ownerHash = getOwner().hashCode() * 31;
        final int nameHash = (getName().hashCode() + ownerHash) * 31;
        return getSignature().hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        // computeReflected() always returns this, so output is plain text such as "function
        // updateEnabledCallbacks (Kotlin reflection is not available)".
        kotlin.reflect.KCallable reflectedIfAvailable = compute();

        if (reflectedIfAvailable != this) {
            return reflectedIfAvailable.toString();
        }

        final String name = getName();

        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }

        return "function " + name + " (Kotlin reflection is not available)";
    }
}
