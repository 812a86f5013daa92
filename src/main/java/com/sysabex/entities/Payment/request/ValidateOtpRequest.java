/*
 * Gson-mapped request carrying an int action, a consent id, an OTP code and a
 * PaymentKongRequestHeader created with each instance; unlike SendSignEulaRequest it is not
 * Serializable.
 */
package com.sysabex.entities.Payment.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateOtpRequest  {

    /**
     * Primitive int, so an unset action is written as 0.
     */
    @SerializedName("action")
    @Expose
    private int action;
    @SerializedName("consentId")
    @Expose
    private String consentId;
    @SerializedName("otpCode")
    @Expose
    private String otpCode;
    @SerializedName("requestHeader")
    @Expose
    private PaymentKongRequestHeader requestHeader = new PaymentKongRequestHeader();


    public int getAction() {
        return action;
    }

    /**
     * The accessors spell it ConsentID, but Gson works from the field, so the JSON key stays
     * consentId.
     */
    public String getConsentID() {
        return consentId;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public PaymentKongRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setConsentID(String consentId) {
        this.consentId = consentId;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setRequestHeader(PaymentKongRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

}
