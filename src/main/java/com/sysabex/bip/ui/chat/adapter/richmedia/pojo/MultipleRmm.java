package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/** A multiple rich-media message body: a header card (title, picture, link) over up to ten item cards. */
@Root(strict = false)
public class MultipleRmm extends Rmm {
    @Element(required = false)
    public String title;
    @Element(required = false)
    public float ratio;
    @Element(required = false)
    public String image;
    @Element(required = false)
    public String url;
    @ElementList(required = false, inline = true, entry = "item")
    public List<MultipleRmmItem> items = new ArrayList<>();
}
