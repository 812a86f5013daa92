package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A single rich-media message body: a titled picture card with a link. */
@Root(strict = false)
public class SingleRmm extends Rmm {
    @Element(required = false)
    public String title;
    @Element(required = false)
    public String description;
    /** The picture's width over its height. */
    @Element(required = false)
    public float ratio;
    @Element(required = false)
    public String image;
    @Element(required = false)
    public String url;
    @Element(required = false)
    public String urltext;
}
