package com.sysabex.bip.ui.chat.adapter.template.model.types;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A template message body: an input consent (a code asked in a popup), and its answer: `result` 1 confirmed, 2
 * declined, with the pressed `button` id and the typed `inputtext`.
 */
@Root(name = "tmm", strict = false)
public class ConsentInputResponseTmm extends BaseTmm {
    @Element(required = false)
    public String description;
    @Element(required = false)
    public String popupdescription;
    @Element(required = false)
    public String consentid;
    @Element(required = false)
    public ButtonTmm confirmbutton;
    @Element(required = false)
    public ButtonTmm cancelbutton;
    @Element(required = false)
    public String inputtext;
    @Element(required = false)
    public int button;
    @Element(required = false)
    public int result;
}
