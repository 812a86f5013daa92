package o;

import org.jivesoftware.smack.packet.IQ;

/** A social room's info request: an empty child element of the given name and namespace. */
public final class RoomInfoIq extends IQ {
    public String childElement;
    public String namespace;

    @Override
    public CharSequence getChildElementXML() {
        return "<" + childElement + " xmlns=\"" + namespace + "\"/>";
    }
}
