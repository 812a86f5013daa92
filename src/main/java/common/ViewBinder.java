package common;

/** Generated code that binds its fields once the views of a {@link ViewFinder} exist. */
public interface ViewBinder {

    /** The generated classes implement this under one of two names; each hands on to the other. */
    default void bindViews(ViewFinder finder) {
        bind(finder);
    }

    default void bind(ViewFinder finder) {
        bindViews(finder);
    }
}
