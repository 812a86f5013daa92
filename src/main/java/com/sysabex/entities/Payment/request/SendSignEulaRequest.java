/*
 * Gson-mapped request holding an msisdn and its own PaymentKongRequestHeader; unlike the
 * BasePaymentRequest subclasses it extends nothing.
 */
package com.sysabex.entities.Payment.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendSignEulaRequest implements Serializable {

    /**
     * Has a setter but no getter; Gson reads the field directly, so it is still written under the
     * key msisdn.
     */
    @SerializedName("msisdn")
    @Expose
    private String msisdn;
    @SerializedName("requestHeader")
    @Expose
    private PaymentKongRequestHeader requestHeader = new PaymentKongRequestHeader();

    public PaymentKongRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setRequestHeader(PaymentKongRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
