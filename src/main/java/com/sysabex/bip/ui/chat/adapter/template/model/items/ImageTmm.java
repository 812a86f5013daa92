package com.sysabex.bip.ui.chat.adapter.template.model.items;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A template card's picture, with the button a tap on it works as. */
@Root(name = "image", strict = false)
public class ImageTmm {
    @Element(required = false)
    public String imageurl;
    @Element(required = false)
    public ButtonTmm button;
}
