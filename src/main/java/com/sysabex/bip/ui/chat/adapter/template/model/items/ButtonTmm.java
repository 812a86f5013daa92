package com.sysabex.bip.ui.chat.adapter.template.model.items;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A template card's button: its id and label, what it does (`type`, one of TmmConstant's) and its link or answer. */
@Root(name = "button", strict = false)
public class ButtonTmm {
    @Element(required = false)
    public String id;
    @Element(required = false)
    public String name;
    @Element(required = false)
    public String type;
    @Element(required = false)
    public String url;
    @Element(required = false)
    public String payload;
}
