package com.sysabex.bip.ui.chat.adapter.template.model.types;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ImageTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.PollOptionItemTmm;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A template message body: a poll (single or multi choice, `polltype`), open until `pollendtime` (ms); once voted
 * (`isvoted`) its options carry the vote.
 */
@Root(name = "tmm", strict = false)
public class PollTmm extends BaseTmm {
    @Element(required = false)
    public ImageTmm image;
    @Element(required = false)
    public String title;
    @Element(required = false)
    public String description;
    @Element(required = false)
    public long pollendtime;
    @Element(required = false)
    public String polltype = "";
    @ElementList(required = false, entry = "option")
    public ArrayList<PollOptionItemTmm> optionlist = new ArrayList<>();
    @Element(required = false)
    public boolean isvoted;
    @Element(required = false)
    public String buttonname;
}
