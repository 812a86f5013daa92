package com.sysabex.bip.ui.chat.adapter.template.model.types;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A template message body: an in-app purchase offer (the store's product `storeid`). `processresult` is 0 until it
 * is answered (-1 rejected, -2 request received, -3 store error). `packetId` is the message's, set on bind.
 */
@Root(name = "tmm", strict = false)
public class InAppPurchaseTmm extends BaseTmm {
    @Element(required = false)
    public String description;
    @Element(required = false)
    public String storeid;
    @Element(required = false)
    public int processresult;
    @Element(required = false)
    public ButtonTmm confirmbutton;
    @Element(required = false)
    public ButtonTmm cancelbutton;
    public String packetId;

    /** A copy of this offer, for the purchase flow to keep. */
    public InAppPurchaseTmm copy() {
        InAppPurchaseTmm copy = new InAppPurchaseTmm();
        copy.type = type;
        copy.postbackid = postbackid;
        copy.payload = payload;
        copy.description = description;
        copy.storeid = storeid;
        copy.processresult = processresult;
        copy.confirmbutton = confirmbutton;
        copy.cancelbutton = cancelbutton;
        copy.packetId = packetId;
        return copy;
    }
}
