package o;

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension;

/** A message extension whose values are the attributes of one element. */
public class ExtensionElement extends AttributeExtension {
    public ExtensionElement(String element, String namespace) {
        super(element, namespace);
    }

    public void put(String name, String value) {
        setAttribute(name, value);
    }
}
