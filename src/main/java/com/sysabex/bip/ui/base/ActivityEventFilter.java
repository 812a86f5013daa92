package com.sysabex.bip.ui.base;

import com.sysabex.bip.ui.chat.ContactInfoActivity;

import io.reactivex.functions.Predicate;

/** Lets through the data events a screen cares about. 1: the contact info screen's own contact (its jid). */
public final class ActivityEventFilter implements Predicate<Object> {
    private final Object activity;
    private final int selector;

    public ActivityEventFilter(Object activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public boolean test(Object event) {
        if (selector == 1) {
            String jid = ((ContactInfoActivity) activity).jid;
            return jid != null && jid.equals(event);
        }
        return true;
    }
}
