package kotlin.jvm;

/**
 * The application graph a screen's context belongs to (the application's getAppComponent()). It is read by name: a class
 * in a kotlin package is loaded by the loader above the app's (Robolectric's sandbox does so), so it names no app class.
 */
public final class a_2 {
    private a_2() {
    }

    public static Object m(Object context) {
        try {
            Object app = context.getClass().getMethod("getApplicationContext").invoke(context);
            return app.getClass().getMethod("getAppComponent").invoke(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
