/*
 * Reads a single-card template from a tmm root: an optional picture with its own tap button, a
 * title, a text and a button list. The kind and postback id come from BaseTmm.
 */
package com.sysabex.bip.ui.chat.adapter.template.model.types;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ImageTmm;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** A template message body: a single card (picture, title, text, buttons). */
@Root(name = "tmm", strict = false)
public class SingleTmm extends BaseTmm {
    @Element(required = false)
    public ImageTmm image;
    @Element(required = false)
    public String title;
    @Element(required = false)
    public String description;
    /**
     * Buttons come wrapped in a buttonlist element, one button element each. Without that element
     * the field stays null, so readers must check it.
     */
    @ElementList(required = false, entry = "button")
    public ArrayList<ButtonTmm> buttonlist;
}
