package kotlin.jvm;

/**
 * A screen's application (q) and the application graph its context belongs to (m, the application's getAppComponent()),
 * under obfuscated names. They are read by name: a class in a kotlin package is loaded by the loader above the app's
 * (Robolectric's sandbox does so), so it names no app class.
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

    public static Object m(Object context) {
        try {
            Object app = q(context);
            return app.getClass().getMethod("getAppComponent").invoke(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
