package com.sysabex.bip.ui.chat.adapter.richmedia.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/** A poll rich-media message body: a titled card with its options, open until enddate (server time, ms). */
@Root(strict = false)
public class PollRmm extends Rmm {
    @Element(required = false)
    public String pollid;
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
    public long enddate;
    @ElementList(required = false, inline = true, entry = "option")
    public List<PollRmmItem> options = new ArrayList<>();
}
