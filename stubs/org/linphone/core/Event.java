// Stand-in for the Linphone SDK's org.linphone.core.Event (see Core.java): a SIP subscription or publication, named by its event package.
package org.linphone.core;

public class Event {
    private final String name;

    public Event(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
