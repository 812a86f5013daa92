package androidx.compose.animation;

/** The app's outlined hashCode step (its code, under a library package name): (value's hash + accumulated) * factor. */
public final class c {

    private c() {
    }

    public static int g(Object value, int accumulated, int factor) {
        return (value.hashCode() + accumulated) * factor;
    }
}
