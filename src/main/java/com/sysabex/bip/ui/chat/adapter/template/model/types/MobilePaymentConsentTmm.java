package com.sysabex.bip.ui.chat.adapter.template.model.types;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A template message body: a mobile payment consent (whether mobile payment is on, the contract signed, a first
 * purchase that asks a one-time code), and its answer (`button`, `result`).
 */
@Root(name = "tmm", strict = false)
public class MobilePaymentConsentTmm extends BaseTmm {
    @Element(required = false)
    public String description;
    @Element(required = false)
    public String consentid;
    @Element(required = false)
    public boolean success;
    @Element(required = false)
    public boolean mobilepaymenton;
    @Element(required = false)
    public boolean signcontract;
    @Element(required = false)
    public boolean firstpurchase;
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
