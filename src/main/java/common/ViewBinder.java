package common;

/** Generated code that binds its fields once the views of a {@link ViewFinder} exist. */
public interface ViewBinder {

    void bindViews(ViewFinder finder);
}
