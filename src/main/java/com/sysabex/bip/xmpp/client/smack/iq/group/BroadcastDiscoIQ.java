package com.sysabex.bip.xmpp.client.smack.iq.group;

import org.jivesoftware.smack.util.XmlStringBuilder;

import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;

/**
 * A discovery query for the broadcast lists: {@code <query xmlns="queryNamespace" node="node"/>}, both set by the
 * caller; the answer's {@code <item .../>} children are read into {@link #items}.
 */
public class BroadcastDiscoIQ extends KeyValueIQ {
    public String queryNamespace;
    public String node;

    public BroadcastDiscoIQ() {
        super("query", null);
    }

    @Override
    public CharSequence getChildElementXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(element).xmlnsAttribute(queryNamespace).optAttribute("node", node);
        xml.closeEmptyElement();
        return xml;
    }
}
