package o;

/** A cursor loader of the screens (common.Loader). */
public interface u43d<T> extends common.Loader<T> {
}
