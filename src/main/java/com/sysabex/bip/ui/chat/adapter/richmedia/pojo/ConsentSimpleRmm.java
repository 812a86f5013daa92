package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A consent rich-media message body (simple and input kinds): its text and its two buttons. */
@Root(strict = false)
public class ConsentSimpleRmm extends Rmm {
    @Element(required = false)
    public String consentid;
    @Element(required = false)
    public String description;
    @Element(required = false)
    public RmmButton leftbutton;
    @Element(required = false)
    public RmmButton rightbutton;
}
