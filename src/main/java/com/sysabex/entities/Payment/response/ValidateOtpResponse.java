/*
 * Subclasses PaymentValidateOtpResponseHeader while also holding a separate instance of that same
 * type, plus a transaction id. The inherited state and the nested header are independent, so
 * setting one leaves the other unchanged.
 */
package com.sysabex.entities.Payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sysabex.entities.Payment.model.PaymentValidateOtpResponseHeader;

public class ValidateOtpResponse extends PaymentValidateOtpResponseHeader {

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    private PaymentValidateOtpResponseHeader paymentValidateOtpResponseHeader;

    public PaymentValidateOtpResponseHeader getPaymentValidateOtpResponseHeader() {
        return paymentValidateOtpResponseHeader;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setPaymentValidateOtpResponseHeader(PaymentValidateOtpResponseHeader paymentValidateOtpResponseHeader) {
        this.paymentValidateOtpResponseHeader = paymentValidateOtpResponseHeader;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
