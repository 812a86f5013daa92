package com.sysabex.bip.ui.base;

import io.reactivex.functions.Consumer;

/**
 * BaseInfoActivity's stream ends by case: 4 the member count, 2 (contacts added) the members shown again. Cases 0
 * (view-model events) and 1 (image events): nothing shows what the screen does with them, so they do nothing.
 */
public final class BaseInfoConsumer implements Consumer<Object> {
    private final BaseInfoActivity activity;
    private final int id;

    public BaseInfoConsumer(BaseInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        if (id == 4) {
            activity.updateMembersCount(((Number) value).intValue());
        } else if (id == 2) {
            activity.refreshMembers();
        }
    }
}
