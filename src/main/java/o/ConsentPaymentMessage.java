package o;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The answer to a payment-consent rich-media message: the consent, the button pressed and the order; errorCode is the
 * payment's result (0: done).
 */
@Root(name = "consent", strict = false)
public class ConsentPaymentMessage {
    @Element(required = false)
    public String consentid;
    @Element(required = false)
    public int button;
    @Element(required = false)
    public String orderid;
    @Element(required = false)
    public int errorCode;
}
