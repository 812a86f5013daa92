package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smack.util.XmlStringBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The account's numeric preferences: {@code <query xmlns="tims:xmpp:preferences"><item key="k" value="v"/>
 * <remove key="k"/></query>}. Without values it asks for the stored ones (GET); the answer lists them as items.
 */
public class PreferencesIQ extends KeyValueIQ {
    public static final String NAMESPACE = "tims:xmpp:preferences";

    public final int kind;
    public HashMap values;
    public ArrayList removals;

    public PreferencesIQ() {
        this(0);
    }

    public PreferencesIQ(int kind) {
        super("query", NAMESPACE);
        this.kind = kind;
    }

    @Override
    protected void appendContent(XmlStringBuilder xml) {
        if (values != null) {
            for (Object entry : values.entrySet()) {
                Map.Entry value = (Map.Entry) entry;
                xml.halfOpenElement("item").attribute("key", String.valueOf(value.getKey()))
                        .attribute("value", String.valueOf(value.getValue())).closeEmptyElement();
            }
        }
        if (removals != null) {
            for (Object key : removals) {
                xml.halfOpenElement("remove").attribute("key", String.valueOf(key)).closeEmptyElement();
            }
        }
        super.appendContent(xml);
    }
}
