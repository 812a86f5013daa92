/*
 * Colors a span of text and carries the mention target as an optional Contact plus a jid string;
 * hasContact checks only the Contact.
 */
package com.sysabex.bip.ui.chat.mention;

import android.text.style.ForegroundColorSpan;

import common.Contact;

public class GroupMentionSpan extends ForegroundColorSpan {
    private Contact contact;
    private String jid;

    public GroupMentionSpan(int color) {
        super(color);
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * Resets both targets to null, so hasContact then returns false.
     */
    public void clear() {
        this.setContact((Contact) null);
        this.setJid((String) null);
    }

    public boolean hasContact() {
        return this.contact != null;
    }

    public String getJid() {
        return this.jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }
}
