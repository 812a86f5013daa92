// Stand-in for the Linphone SDK's org.linphone.core.InfoMessage (see Core.java): a SIP INFO request received during a call, with its body.
package org.linphone.core;

public class InfoMessage {
    private final Content content;

    public InfoMessage(Content content) {
        this.content = content;
    }

    public Content getContent() {
        return content;
    }
}
