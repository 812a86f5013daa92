package o;

/** Retrofit's converter factory under the app's name; a factory converts none of the types it does not override. */
public final class Converters {
    private Converters() {
    }

    public abstract static class ConverterFactory extends retrofit2.Converter.Factory {
    }
}
