package com.sysabex.bip.sms.entities;

/** An SMS correspondent as the lists show it: the name to show (and the address messages go to). */
public final class SmsEntity {
    public final String name;
    public String address;
    /** For a phone contact: its name, picture and id in the phone's contacts (-1 when the address is no contact's). */
    public String displayName;
    public String photoUri;
    public long contactId = -1;

    public SmsEntity(String name) {
        this.name = name;
    }

    public SmsEntity(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
