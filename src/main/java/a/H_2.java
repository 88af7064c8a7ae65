package a;

public final class H_2 {
    public final int a;
    public final int b;

    /**
     * An immutable holder for the two int values a and b.
     */
    public H_2(int a, int b, kotlin.jvm.functions.Function1 modeCheck) {
        this.a = a;
        this.b = b;
    }
}
