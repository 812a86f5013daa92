package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.XmlStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message's extension element: {@code <name xmlns="ns">text<key>value</key>...</name>}. The text
 * is given at creation (a group subject, an end date ...); subclasses add child values by key.
 */
public class MessageExtension implements PacketExtension {
    private final String elementName;
    private final String namespace;
    private final String text;
    private final Map<String, String> values = new LinkedHashMap<>();

    public MessageExtension(String elementName, String namespace, String text) {
        this.elementName = elementName;
        this.namespace = namespace;
        this.text = text;
    }

    /** Sets the child element {@code key}; a null value removes it. */
    public synchronized void setValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Removes every child value. */
    public synchronized void reset() {
        values.clear();
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public synchronized CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(elementName);
        if (namespace != null && !namespace.isEmpty()) {
            xml.xmlnsAttribute(namespace);
        }
        xml.rightAngelBracket();
        if (text != null) {
            xml.escape(text);
        }
        for (Map.Entry<String, String> value : values.entrySet()) {
            xml.element(value.getKey(), value.getValue());
        }
        xml.closeElement(elementName);
        return xml;
    }
}
