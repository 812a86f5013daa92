package com.sysabex.bip.xmpp.client.smack.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An IQ whose child element carries named text fields: {@code <element xmlns="namespace"><key>value</key>...</element>}
 * (the form the app's mute query uses). An answer is read back into the same shape: text children into
 * {@link #fields}, children with attributes (e.g. {@code <item jid=".."/>}) into {@link #items}.
 */
public class KeyValueIQ extends IQ {
    public final String element;
    public final String namespace;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final List<Map<String, String>> items = new ArrayList<>();

    public KeyValueIQ(String element, String namespace) {
        this.element = element;
        this.namespace = namespace;
    }

    public void addField(String name, String value) {
        fields.put(name, value);
    }

    public String getField(String name) {
        return fields.get(name);
    }

    /** The child element's content, after the opening tag. */
    protected void appendContent(XmlStringBuilder xml) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            xml.element(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
    }

    @Override
    public CharSequence getChildElementXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(element).xmlnsAttribute(namespace).rightAngelBracket();
        appendContent(xml);
        xml.closeElement(element);
        return xml;
    }

    /** Reads an answer's child element (the parser stands on its start tag) into a KeyValueIQ. */
    public static final class Provider implements IQProvider {
        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            KeyValueIQ iq = new KeyValueIQ(parser.getName(), parser.getNamespace());
            int depth = parser.getDepth();
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    return iq;
                }
                if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                    String name = parser.getName();
                    if (parser.getAttributeCount() > 0) {
                        Map<String, String> item = new LinkedHashMap<>();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            item.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        iq.items.add(item);
                    } else {
                        iq.fields.put(name, parser.nextText());
                    }
                }
            }
        }
    }
}
