/*
 * Builds an empty XML extension element from a name, a namespace and an ordered attribute map;
 * subclasses and callers fill the map through setAttribute, and each toXML call writes its current
 * contents.
 */
package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.XmlStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/** A packet extension that is one empty element with attributes: {@code <element xmlns="ns" key="value"/>}. */
public class AttributeExtension implements PacketExtension {
    public final String element;
    public final String namespace;
    /**
     * LinkedHashMap keeps attributes in the order first set; setting a name again replaces its
     * value but keeps its place.
     */
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public AttributeExtension(String element, String namespace) {
        this.element = element;
        this.namespace = namespace;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public String getElementName() {
        return element;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(element).xmlnsAttribute(namespace);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            // optAttribute writes nothing for a null value, so an entry set to null is left out of
            // the XML.
            xml.optAttribute(attribute.getKey(), attribute.getValue());
        }
        xml.closeEmptyElement();
        return xml;
    }
}
