package com.sysabex.bip.sms.entities;

import java.util.List;

/**
 * One SMS/MMS thread of the telephony provider as the SMS chat screen shows it: its thread id, the address(es) of the
 * other side (two or more make a group), their contacts, and for a single message looked up by id its body.
 */
public final class SmsConversation {
    public long threadId;
    /** The one address of a one-to-one thread (the first of a group's). */
    public String address;
    public List<String> addresses;
    public boolean isGroup;
    /** The other side's phone contact (contactId -1 when the address is no contact's). */
    public SmsEntity contact;
    /** A group's contacts, one for each address. */
    public List<SmsEntity> contacts;
    /** The body of the message this conversation was looked up for (getConversationForMessage). */
    public String body;

    public SmsConversation(long threadId, List<String> addresses) {
        this.threadId = threadId;
        this.addresses = addresses;
        this.isGroup = addresses.size() > 1;
        this.address = addresses.isEmpty() ? null : addresses.get(0);
    }
}
