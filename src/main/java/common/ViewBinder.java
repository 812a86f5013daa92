package common;

/**
 * Generated code that binds its fields once the views of a {@link ViewFinder} exist. The generated classes name the
 * binding by two names; each implements one, and the other hands on to it.
 */
public interface ViewBinder {

    default void bindViews(ViewFinder finder) {
        bind(finder);
    }

    default void bind(ViewFinder finder) {
        bindViews(finder);
    }
}
