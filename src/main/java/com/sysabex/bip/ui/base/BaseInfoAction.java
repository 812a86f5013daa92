package com.sysabex.bip.ui.base;

import io.reactivex.functions.Consumer;

/**
 * BaseInfoActivity's callbacks: 0 the shared-media presenter's listener, 1 the name field's text changes.
 * Nothing shows what either does, so both do nothing.
 */
public final class BaseInfoAction implements Consumer<Object> {
    private final BaseInfoActivity activity;
    private final int id;

    public BaseInfoAction(BaseInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
    }
}
