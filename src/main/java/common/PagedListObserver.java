package common;

/** Hears a new page list (a {@link PagedItemList}, or null) of a paged screen. */
public interface PagedListObserver {
    void onPagedListChanged(Object value);
}
