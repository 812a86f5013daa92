/*
 * Holds a transfer amount as two required XML child elements: currency and value.
 */
package com.sysabex.bip.ui.chat.adapter.template.model.types;

import org.simpleframework.xml.Element;

public class P2PAmountType {

    @Element(required = true)
    public String currency;

    @Element(required = true)
    public String value;
}
