/*
 * Reads a multiple template from a tmm root: a main card with its own picture, title, text and
 * buttons, then a list of sub cards. The kind and postback id come from BaseTmm.
 */
package com.sysabex.bip.ui.chat.adapter.template.model.types;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ImageTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.MultipleItemTmm;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** A template message body: a main card over a list of cards. */
@Root(name = "tmm", strict = false)
public class MultipleTmm extends BaseTmm {
    @Element(required = false)
    public ImageTmm mainimage;
    @Element(required = false)
    public String maintitle;
    @Element(required = false)
    public String maindescription;
    /**
     * Stays null when the message has no mainbuttonlist element, because unlike sublist it has no
     * empty default.
     */
    @ElementList(required = false, entry = "button")
    public ArrayList<ButtonTmm> mainbuttonlist;
    /**
     * Each item element inside sublist is one card below the main one. The list is empty, not
     * null, when that element is missing.
     */
    @ElementList(required = false, entry = "item")
    public ArrayList<MultipleItemTmm> sublist = new ArrayList<>();
}
