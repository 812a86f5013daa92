/*
 * Builds the groupSubject element in the tims:xmpp:muc namespace, carrying the subject text as its
 * value attribute.
 */
package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** A group's subject: {@code <groupSubject xmlns="tims:xmpp:muc" value="..."/>}. */
public class GroupSubjectExtension extends AttributeExtension {
    public GroupSubjectExtension(String value) {
        super("groupSubject", "tims:xmpp:muc");
        // The value is passed on without a null check, unlike GroupIdExtension's constructor.
        setAttribute("value", value);
    }
}
