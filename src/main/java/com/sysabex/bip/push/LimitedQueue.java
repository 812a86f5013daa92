package com.sysabex.bip.push;

import java.util.LinkedList;

/** A queue that keeps only its newest entries: adding past the limit drops the oldest. */
public class LimitedQueue<E> extends LinkedList<E> {

    private final int limit;

    /** The two newest entries, as the first commit's no-limit queue keeps (ChatListScrollStateManager.LimitedQueue). */
    public LimitedQueue() {
        this(2);
    }

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        super.add(e);
        while (size() > limit) {
            super.remove();
        }
        return true;
    }
}
