package com.yandex.zenkit;

import com.yandex.zenkit.annotation.PublicInterface;

import java.util.ArrayList;
import java.util.List;

import zen.CardContent;
import zen.ListenerSet;

/**
 * The feed's teasers: its first items (as many as the configuration's teasers count). A new set has a new unique id;
 * listeners hear of each new set.
 */
@PublicInterface
public final class ZenTeasers {
    private final List<ZenTeaser> teasers = new ArrayList<>();
    private final ListenerSet<ZenTeasersListener> listeners = new ListenerSet<>();
    private String uniqueId = "";

    public int getSize() {
        return teasers.size();
    }

    public ZenTeaser getTeaser(int index) {
        return teasers.get(index);
    }

    public String getUniqueID() {
        return uniqueId;
    }

    /** Adds the listener; gives the teasers at hand (null while there are none). */
    public ZenTeasers addListener(ZenTeasersListener listener) {
        listeners.add(listener);
        return teasers.isEmpty() ? null : this;
    }

    public void removeListener(ZenTeasersListener listener) {
        listeners.remove(listener);
    }

    /** A teaser's picture came: the listeners hear of the same set again. */
    void notifyChanged() {
        for (ZenTeasersListener listener : listeners) listener.onTeasersChanged(this);
    }

    /** The feed loaded: its first items become the teasers. */
    public void update(List<CardContent> items) {
        int count = Zen.isInitialized() ? Zen.getConfig().getTeasersCount() : 3;
        teasers.clear();
        StringBuilder id = new StringBuilder();
        for (CardContent item : items.subList(0, Math.min(count, items.size()))) {
            teasers.add(new ZenTeaser(item));
            id.append(item.getTitle());
        }
        uniqueId = Integer.toHexString(id.toString().hashCode());
        for (ZenTeasersListener listener : listeners) listener.onTeasersChanged(this);
    }
}
