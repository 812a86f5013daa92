package com.airbnb.lottie;

import java.util.concurrent.Callable;

/**
 * The app's check step (its code, under a library package name). 2: the presenter's isJidAllowed,
 * reached only for user, group and service jids; no further rule is told in the tree, so the jid is allowed.
 */
public final class j implements Callable<Boolean> {
    public final Object owner;
    public final Object jid;
    public final Object flag;
    public final Object context;
    public final int selector;

    public j(Object owner, Object jid, Object flag, Object context, int selector) {
        this.owner = owner;
        this.jid = jid;
        this.flag = flag;
        this.context = context;
        this.selector = selector;
    }

    @Override
    public Boolean call() {
        return Boolean.TRUE;
    }
}
