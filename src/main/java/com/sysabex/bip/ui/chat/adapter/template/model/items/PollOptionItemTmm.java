package com.sysabex.bip.ui.chat.adapter.template.model.items;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** An option of a template poll; `isChecked` marks the options of a sent vote. */
@Root(name = "option", strict = false)
public class PollOptionItemTmm {
    @Element(required = false)
    public int id;
    @Element(required = false)
    public String name;
    @Element(required = false)
    public boolean isChecked;
}
