/*
 * A Kotlin callable-reference object whose invoke() calls updateEnabledCallbacks() on the
 * OnBackPressedDispatcher it holds as receiver, then returns Unit.
 * LifecycleOnBackPressedCancellable stores one as a callback's enabled-change hook, and
 * OnBackPressedCancellable invokes it when cancelling. equals, hashCode and toString derive its
 * identity from name, signature, owner and receiver. computeReflected() returns the object itself,
 * so no reflection lookup ever happens.
 */
package androidx.activity;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

/**
 * A function reference bound to a dispatcher. Invoking it runs updateEnabledCallbacks() on that
 * dispatcher, and both switch arms do the same regardless of kind.
 */
public final class UpdateEnabledCallbacksReference extends CallableReference implements Function0, FunctionBase, KCallable, Function {
    /**
     * Selects the switch arm in invoke(). LifecycleOnBackPressedCancellable passes 1, which lands
     * in the default arm.
     */
    public final int kind;

    /**
     * Reported by getArity(). It is zero at the shown call site, matching the no-argument
     * invoke().
     */
    public final int arity;

    public final int flags;

    public UpdateEnabledCallbacksReference(int arity, Object receiver, Class owner, String name, String signature, int kind) {
        // CallableReference stores the receiver. invoke() casts it to OnBackPressedDispatcher, so
        // any other receiver type fails with ClassCastException when invoked.
        super(receiver, owner, name, signature, false);

        this.kind = kind;
        this.arity = arity;
        // flags is always 0, so the flags test in equals() never tells two instances apart.
        this.flags = 0;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((OnBackPressedDispatcher) receiver).updateEnabledCallbacks();

                return Unit.INSTANCE;
            }
            default: {
                ((OnBackPressedDispatcher) receiver).updateEnabledCallbacks();

                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof UpdateEnabledCallbacksReference) {
            final UpdateEnabledCallbacksReference other = (UpdateEnabledCallbacksReference) obj;

            // Two references are equal only when name, signature, flags, arity, receiver and
            // getOwner() all match.
            if (getName().equals(other.getName()) && getSignature().equals(other.getSignature()) && flags == other.flags && arity == other.arity && Intrinsics.areEqual(this.receiver, other.receiver) && getOwner().equals(other.getOwner())) {
                return true;
            }

            return false;
        }

        if (obj instanceof UpdateEnabledCallbacksReference) {

            KCallable reflectedIfAvailable = compute();

            return obj.equals(reflectedIfAvailable);
        }

        return false;
    }

    @Override
    protected final KCallable computeReflected() {
        return this;
    }

    @Override
    public final int hashCode() {
        getOwner();
        // hash = (getOwner().hash*31 + name.hash)*31 + signature.hash. With hashes 1, 2 and 3 this gives
        // (31+2)*31+3 = 1026.
        final int ownerHash = getOwner().hashCode() * 31;
        final int nameHash = (getName().hashCode() + ownerHash) * 31;
        // The receiver takes no part in the hash. References bound to different dispatchers
        // therefore share a hash, while equals() still separates them.
        return getSignature().hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        // computeReflected() always returns this, so output is plain text such as "function
        // updateEnabledCallbacks (Kotlin reflection is not available)".
        KCallable reflectedIfAvailable = compute();

        if (reflectedIfAvailable != this) {
            return reflectedIfAvailable.toString();
        }

        final String name = getName();

        // "<init>" is the JVM name for a constructor, so such a reference prints as a constructor
        // rather than as a function.
        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }

        return "function " + name + " (Kotlin reflection is not available)";
    }
}
