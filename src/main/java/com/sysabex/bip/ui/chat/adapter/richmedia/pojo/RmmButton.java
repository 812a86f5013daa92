package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A button of a consent rich-media message: the id its answer carries and its label. */
@Root(strict = false)
public class RmmButton {
    @Element(required = false)
    public int id;
    @Element(required = false)
    public String text;
}
