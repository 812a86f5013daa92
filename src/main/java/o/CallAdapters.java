package o;

/** Retrofit's call adapter factory under the app's name. */
public final class CallAdapters {
    private CallAdapters() {
    }

    public abstract static class CallAdapterFactory extends retrofit2.CallAdapter.Factory {
    }
}
