package com.sysabex.bip.ui.base;

import java.util.concurrent.Callable;

/**
 * BaseInfoActivity's background loads: 1 the member count (the members the screen holds), 0 the invites to send
 * (the tree has no invite request: it sends none and yields an empty list).
 */
public final class BaseInfoLoader implements Callable<Object> {
    private final BaseInfoActivity activity;
    private final int id;

    public BaseInfoLoader(BaseInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object call() {
        if (id == 1) {
            return activity.participantsAdapter == null ? 0 : activity.participantsAdapter.participants.size();
        }
        return new java.util.ArrayList<>();
    }
}
