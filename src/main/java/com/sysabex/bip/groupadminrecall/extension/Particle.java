package com.sysabex.bip.groupadminrecall.extension;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

import org.jivesoftware.smack.util.XmlStringBuilder;

import java.util.Map;

/**
 * A group command element with its attributes and, when given, its text: {@code <create xmlns="tims:xmpp:muc"
 * subject="..."/>}. The version is the command's version (0 for the group info messages).
 */
public class Particle extends AttributeExtension {
    public final String text;
    public final int version;

    public Particle(String element, String namespace, String text, int version) {
        super(element, namespace);
        this.text = text;
        this.version = version;
    }

    @Override
    public CharSequence toXML() {
        if (text == null) {
            return super.toXML();
        }
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(element).xmlnsAttribute(namespace);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            xml.optAttribute(attribute.getKey(), attribute.getValue());
        }
        xml.rightAngelBracket().escape(text).closeElement(element);
        return xml;
    }
}
