package com.sysabex.bip.ui.base;

import java.util.concurrent.Callable;

/**
 * BaseInfoActivity's background loads: 1 the member count (the members the screen holds), 0 the room the picked
 * contacts are added to (the screen's jid; ListMapper case 2 adds them).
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
        return activity.groupJid;
    }
}
