package o;

/** The one value a callback returns when it has nothing to return. */
public final class Result {
    public static final Result INSTANCE = new Result();

    private Result() {
    }
}
