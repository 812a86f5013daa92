/*
 * Creates daemon threads at normal priority, naming each with the next value of the counter
 * inherited from AtomicLong: the first thread is "1", the second "2", and so on. Every thread
 * returned is a NamedThread, so it also implements ThreadMarker.Marker.
 */
package com.polidea.rxandroidble2.internal.serialization;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import internal.ThreadMarker;

public class RxBleThreadFactory extends AtomicLong implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        // Each thread is named after the running counter value.
        String name = "" + incrementAndGet();
        Thread thread = new NamedThread(r, name);
        thread.setPriority(Thread.NORM_PRIORITY);
        // Daemon threads do not keep the JVM alive once all non-daemon threads have finished.
        thread.setDaemon(true);
        return thread;
    }

    static final class NamedThread extends Thread implements ThreadMarker.Marker {

        NamedThread(Runnable runnable, String name) {
            super(runnable, name);
        }
    }
}
