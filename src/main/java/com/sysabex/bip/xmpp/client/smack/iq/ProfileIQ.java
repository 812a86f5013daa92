package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Sets one field of the own profile: {@code <query xmlns="tims:xmpp:profile"><name>..</name></query>} (SET).
 * The field is chosen at construction: {@link #AVATAR}, {@link #NAME} or {@link #STATUS}; a name change also
 * carries the account it belongs to.
 */
public class ProfileIQ extends KeyValueIQ {
    public static final String NAMESPACE = "tims:xmpp:profile";
    public static final int AVATAR = 0;
    public static final int NAME = 1;
    public static final int STATUS = 2;

    public final int field;
    public String avatar;
    public String name;
    public String status;
    public String account;

    public ProfileIQ(int field) {
        super("query", NAMESPACE);
        this.field = field;
        setType(Type.SET);
    }

    @Override
    protected void appendContent(XmlStringBuilder xml) {
        if (field == AVATAR) {
            xml.element("avatar", avatar == null ? "" : avatar);
        } else if (field == NAME) {
            xml.element("name", name == null ? "" : name);
            xml.optElement("account", account);
        } else if (field == STATUS) {
            xml.element("status", status == null ? "" : status);
        }
        super.appendContent(xml);
    }
}
