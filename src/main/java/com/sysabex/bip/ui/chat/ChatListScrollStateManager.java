/*
 * Remembers list scroll positions for at most two keys in one static, process-wide queue.
 * saveScrollState removes any entry for the key and appends a fresh one, and the queue drops its
 * oldest entry once it holds more than two. findScrollState therefore returns null for keys that
 * have been pushed out.
 */
package com.sysabex.bip.ui.chat;

import java.util.LinkedList;

public final class ChatListScrollStateManager
{
    private static LimitedQueue<ScrollState> recentScrollStates;
    
    static {
        ChatListScrollStateManager.recentScrollStates = new LimitedQueue<ScrollState>();
    }
    
    /**
     * Linear search from oldest to newest. A null key throws NullPointerException because equals
     * is called on it.
     */
    public static ScrollState findScrollState(final String s) {
        for (final ScrollState scrollState : ChatListScrollStateManager.recentScrollStates) {
            if (s.equals(scrollState.key)) {
                return scrollState;
            }
        }
        return null;
    }
    
    public static void saveScrollState(final String s, final int n) {
        // When the key is absent this is remove(null), which matches nothing because only
        // ScrollState objects are ever added.
        ChatListScrollStateManager.recentScrollStates.remove(findScrollState(s));
        ChatListScrollStateManager.recentScrollStates.add(new ScrollState(s, n));
    }
    
    static class LimitedQueue<E> extends LinkedList<E>
    {
        private final int limit;
        
        LimitedQueue() {
            this.limit = 2;
        }
        
        @Override
        public boolean add(final E e) {
            super.add(e);
            // Example: with two entries stored, adding a third makes the size 3, so one remove()
            // takes the head, which is the oldest entry.
            while (this.size() > this.limit) {
                super.remove();
            }
            return true;
        }
    }
    
    public static final class ScrollState
    {
        int position;
        String key;
        
        ScrollState(final String key, final int position) {
            this.position = position;
            this.key = key;
        }
    }
}
