/*
 * Maps a money-transfer message element named mnt to and from XML through Simple XML annotations,
 * nesting a P2PAmountType for its amount. Text and amount must be present when reading, while id
 * and transaction_state may be absent.
 */
package com.sysabex.bip.ui.chat.adapter.template.model.types;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "mnt")
public class P2PMoneyTransferType {

    /**
     * When the xmlns attribute is missing or empty on read, the empty default fills in the same
     * namespace string the field starts with.
     */
    @Attribute(empty = "tims:xmpp:messageTypes", name = "xmlns", required = false)
    protected String xmlns = "tims:xmpp:messageTypes";
    /**
     * Boxed so it can stay null when the optional element is absent.
     */
    @Element(required = false)
    public Integer id;
    /**
     * Required, so reading fails if the text element is missing.
     */
    @Element(required = true)
    public String text;
    @Element(required = true)
    public P2PAmountType amount;
    @Element(required = false)
    public String transaction_state;

    public P2PAmountType getAmount() {
        return amount;
    }

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTransaction_state() {
        return transaction_state;
    }

    public void setAmount(P2PAmountType amount) {
        this.amount = amount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTransaction_state(String transaction_state) {
        this.transaction_state = transaction_state;
    }

}
