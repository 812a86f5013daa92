/*
 * Wraps a listener so that its g() callback can be posted to a Handler and run later on that
 * handler's thread.
 */
package com.google.android.exoplayer2.drm;

class DefaultDrmSessionEventListener$EventDispatcher$1 implements Runnable {
    private DefaultDrmSessionEventListener e;

    DefaultDrmSessionEventListener$EventDispatcher$1(DefaultDrmSessionEventListener defaultDrmSessionEventListener) {
        this.e = defaultDrmSessionEventListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.e.g();
    }
}
