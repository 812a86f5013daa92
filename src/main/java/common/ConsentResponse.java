package common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The answer to a simple consent rich-media message: the consent and the button pressed. */
@Root(name = "consent", strict = false)
public class ConsentResponse {
    @Element(required = false)
    public String consentid;
    @Element(required = false)
    public int button;
}
