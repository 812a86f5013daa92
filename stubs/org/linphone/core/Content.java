// Stand-in for the Linphone SDK's org.linphone.core.Content (see Core.java): a SIP message body: its MIME type and subtype and its text.
package org.linphone.core;

public class Content {
    private final String type;
    private final String subtype;
    private final String text;

    public Content(String type, String subtype, String text) {
        this.type = type;
        this.subtype = subtype;
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getStringBuffer() {
        return text;
    }
}
