package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A payment-consent rich-media message body: the order to pay, its text and its two buttons. */
@Root(strict = false)
public class ConsentPaymentRmm extends Rmm {
    @Element(required = false)
    public String consentid;
    @Element(required = false)
    public String orderid;
    @Element(required = false)
    public String description;
    @Element(required = false)
    public RmmButton leftbutton;
    @Element(required = false)
    public RmmButton rightbutton;
}
