package o;

/** A function of one value: what a dialog hands its answer to (its result is ignored by the dialog). */
public interface Callback<T, R> {
    R accept(T value);
}
