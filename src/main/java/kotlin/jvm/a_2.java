package kotlin.jvm;

/**
 * The application under an obfuscated name, as the story screens reach their graphs from a context. Classes under
 * kotlin.* are loaded outside the Android sandbox, so the context's application is asked for by name, with no
 * Android type in this class.
 */
public final class a_2 {
    private a_2() {
    }

    public static Object q(Object context) {
        try {
            return context.getClass().getMethod("getApplicationContext").invoke(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a context: " + context, e);
        }
    }
}
