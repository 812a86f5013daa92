package o;

/** The value a step that only does its work hands on (Kotlin's Unit under the older page's names). */
public final class EmptyResult {

    public static final EmptyResult INSTANCE = new EmptyResult();

    public static final EmptyResult EMPTY = INSTANCE;

    private EmptyResult() {
    }
}
