package common;

/**
 * A LiveData observer under the name the group-photo search's observers implement (they override
 * {@code onChanged}, the observer's method).
 */
public interface Consumer<T> extends androidx.lifecycle.Observer<T> {
}
