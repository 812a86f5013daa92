package com.sysabex.bip.sms.entities;

/** An SMS correspondent as the lists show it: the name to show. */
public final class SmsEntity {
    public final String name;

    public SmsEntity(String name) {
        this.name = name;
    }
}
