package common;

/** A loader of the screens' cursor data, by its id (androidx's Loader under the name the screens use). */
public interface Loader<T> {
    int getId();
}
