/*
 * Reads a carousel template from a tmm root: each item element becomes one MultipleItemTmm card.
 * The kind and postback id come from BaseTmm.
 */
package com.sysabex.bip.ui.chat.adapter.template.model.types;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.MultipleItemTmm;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** A template message body: a carousel of cards. */
@Root(name = "tmm", strict = false)
public class CarouselTmm extends BaseTmm {
    /**
     * The cards sit inside a carousellist element; without it, the empty default remains.
     */
    @ElementList(required = false, entry = "item")
    public ArrayList<MultipleItemTmm> carousellist = new ArrayList<>();
}
