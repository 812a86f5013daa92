package com.sysabex.bip.ui.chat.adapter.template.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A template message body of any kind, as its row's data loader hands it on: its kind or answer kind (`type`, one of
 * TmmConstant's) and the id the service reads an answer by (`postbackid`). A plain one is a button's answer.
 */
@Root(name = "tmm", strict = false)
public class BaseTmm {
    @Element(required = false)
    public String type;
    @Element(required = false)
    public String postbackid;
    /** What a button or a scanned code answers with. */
    @Element(required = false)
    public String payload;
}
