package kotlin.jvm;

/**
 * The application graph a context belongs to (the application's getAppComponent()), as {@link a_2#m}: read by name,
 * since a class in a kotlin package is loaded beside the Kotlin library and names no app class.
 */
public final class ComponentLookup {
    private ComponentLookup() {
    }

    public static Object fromContext(Object context) {
        return a_2.m(context);
    }
}
