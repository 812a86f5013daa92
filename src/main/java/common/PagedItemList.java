package common;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list that grows a page at a time: {@link #appendPage} adds the rows a page brought and tells the callbacks
 * registered with {@link #addWeakCallback} where they went. The rows stay in one piece (contiguous).
 */
public class PagedItemList<T> extends AbstractList<T> {
    /** Where rows of the list changed. */
    public interface Callback {
        void onInserted(int position, int count);
    }

    final List<T> items;
    private final List<WeakReference<Callback>> callbacks = new ArrayList<>();

    public PagedItemList() {
        this(new ArrayList<>());
    }

    PagedItemList(List<T> items) {
        this.items = items;
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isContiguous() {
        return true;
    }

    /** A list that no page changes any more (a snapshot). */
    public boolean isImmutable() {
        return false;
    }

    /**
     * Registers [callback]; with the [previousSnapshot] a screen showed, it first hears the rows added since.
     */
    public void addWeakCallback(List<T> previousSnapshot, Callback callback) {
        if (previousSnapshot != null && previousSnapshot != this && previousSnapshot.size() < size()) {
            callback.onInserted(previousSnapshot.size(), size() - previousSnapshot.size());
        }
        callbacks.add(new WeakReference<>(callback));
    }

    public void removeWeakCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback c = callbacks.get(i).get();
            if (c == null || c == callback) callbacks.remove(i);
        }
    }

    /** Adds a page's rows at the end. */
    public void appendPage(List<T> page) {
        if (page.isEmpty()) return;
        int start = items.size();
        items.addAll(page);
        for (WeakReference<Callback> ref : new ArrayList<>(callbacks)) {
            Callback c = ref.get();
            if (c != null) c.onInserted(start, page.size());
        }
    }
}
