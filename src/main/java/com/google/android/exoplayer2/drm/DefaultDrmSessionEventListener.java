/*
 * Defines a listener with three callbacks and a dispatcher that sends events to many listeners.
 * EventDispatcher keeps handler and listener pairs, and each dispatch method walks them and posts
 * one listener call to each pair's Handler. Each listener therefore runs on its own handler's
 * thread, not on the caller's thread.
 */
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public interface DefaultDrmSessionEventListener {
    void g();

    void h();

    void i();

    public static final class EventDispatcher {
        /**
         * A copy-on-write list means dispatch iterates over a snapshot, so pairs can be added or
         * removed from other threads during a dispatch without ConcurrentModificationException.
         */
        public final CopyOnWriteArrayList<HandlerAndListener> a = new CopyOnWriteArrayList<>();

        public static final class HandlerAndListener {
            public final Handler a;
            public final DefaultDrmSessionEventListener c;

            public HandlerAndListener(Handler handler, DefaultDrmSessionEventListener defaultDrmSessionEventListener) {
                this.a = handler;
                this.c = defaultDrmSessionEventListener;
            }
        }

        /**
         * Posts h() to every registered listener; h() takes no arguments, so exc is not passed to
         * listeners.
         */
        public final void c(final Exception exc) {
            Iterator<HandlerAndListener> it = this.a.iterator();
            while (it.hasNext()) {
                HandlerAndListener next = it.next();
                // Copied into a final local so that each posted lambda keeps its own listener.
                final DefaultDrmSessionEventListener defaultDrmSessionEventListener = next.c;
                next.a.post(() -> defaultDrmSessionEventListener.h());
            }
        }

        /**
         * Same loop as c, posting i() instead of h().
         */
        public final void a() {
            Iterator<HandlerAndListener> it = this.a.iterator();
            while (it.hasNext()) {
                HandlerAndListener next = it.next();
                final DefaultDrmSessionEventListener defaultDrmSessionEventListener = next.c;
                next.a.post(() -> defaultDrmSessionEventListener.i());
            }
        }
    }
}
