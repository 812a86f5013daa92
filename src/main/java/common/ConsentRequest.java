package common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The answer to an input-consent rich-media message: the consent, the button pressed and the typed code. */
@Root(name = "consent", strict = false)
public class ConsentRequest {
    @Element(required = false)
    public String consentid;
    @Element(required = false)
    public int button;
    @Element(required = false)
    public String input;
}
