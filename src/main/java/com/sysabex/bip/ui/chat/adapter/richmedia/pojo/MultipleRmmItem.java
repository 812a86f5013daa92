/*
 * Carries one item card's title, text, picture, picture ratio and link as Simple XML reads them
 * from an item element. A missing element leaves its field null, or 0 for ratio.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One item card of a multiple rich-media message. */
@Root(name = "item", strict = false)
public class MultipleRmmItem {
    @Element(required = false)
    public String title;
    @Element(required = false)
    public String description;
    @Element(required = false)
    public float ratio;
    @Element(required = false)
    public String image;
    @Element(required = false)
    public String url;
}
