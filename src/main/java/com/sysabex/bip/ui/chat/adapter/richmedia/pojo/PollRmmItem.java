package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One option of a poll rich-media message. */
@Root(strict = false)
public class PollRmmItem {
    @Element(required = false)
    public String optionid;
    @Element(required = false)
    public String text;
}
