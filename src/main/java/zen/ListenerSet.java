package zen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A set of listeners kept in the order they came (each once), safe to change while it is walked. */
public class ListenerSet<T> implements Iterable<T> {
    private final List<T> items = new ArrayList<>();

    public void add(T listener) {
        if (listener != null && !items.contains(listener)) items.add(listener);
    }

    public void addListener(T listener) {
        add(listener);
    }

    public void remove(T listener) {
        items.remove(listener);
    }

    public void removeListener(T listener) {
        remove(listener);
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(items).iterator();
    }
}
