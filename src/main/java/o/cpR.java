package o;

/** Retrofit's Response under its obfuscated name: Ι is the raw HTTP answer, ǃ the parsed body. */
public final class cpR<T> {
    public final okhttp3.Response Ι;
    public final T ǃ;

    public cpR(retrofit2.Response<T> response) {
        this.Ι = response.raw();
        this.ǃ = response.body();
    }
}
