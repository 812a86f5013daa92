/*
 * Holds a transaction id filled from ParticlesContent.generateTransactionId() each time a header
 * is constructed, which the setter can later replace.
 */
package com.sysabex.entities.Payment.model;

import com.sysabex.util.ParticlesContent;

import java.io.Serializable;

public class PaymentRequestHeader implements Serializable{

    private String transactionId = ParticlesContent.generateTransactionId();

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
