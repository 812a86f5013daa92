package com.sysabex.bip.ui.chat.adapter.template.model.items;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** One card of a multiple or carousel template: title, text, picture and buttons. */
@Root(name = "item", strict = false)
public class MultipleItemTmm {
    @Element(required = false)
    public String title;
    @Element(required = false)
    public String description;
    @Element(required = false)
    public ImageTmm image;
    @ElementList(required = false, entry = "button")
    public ArrayList<ButtonTmm> buttonlist;
}
