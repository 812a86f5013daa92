package kotlin.coroutines;

/**
 * The holder of the application graph that a screen's context belongs to (the screens cast it to
 * com.sysabex.bip.di.AppComponentHolder). The call goes through the context's own class loader: a class in a kotlin
 * package is loaded by the loader above the app's (Robolectric's sandbox does so), where the app's classes differ.
 */
public final class f {
    private f() {
    }

    public static Object D(Object context) {
        try {
            return Class.forName("com.sysabex.bip.di.AppComponentHolder", true, context.getClass().getClassLoader())
                    .getMethod("of", Object.class).invoke(null, context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SqliteWrapper.update under its short name: updates the rows of [uri] (the MMS worker's thread id). */
    public static int F(android.content.ContentResolver resolver, android.net.Uri uri, android.content.ContentValues values,
            String where, String[] args) {
        return resolver.update(uri, values, where, args);
    }
}
