/*
 * Carries a card alias and token, a default flag, a 3-D Secure flag and a 3-D session id; both
 * constructors set alias, token and default flag, while the 3-D fields are filled only through
 * setters.
 */
package com.sysabex.entities.Payment.request;

import java.io.Serializable;

public class RegisterCardRequest extends BasePaymentRequest implements Serializable {
    private String alias;

    private String cardToken;

    private boolean isDefault;

    private boolean threeDSecure;

    /**
     * Null until setThreeDSessionId is called; neither constructor touches it.
     */
    private String threeDSessionId;

    /**
     * The two-argument form stores isDefault as false, the value a boolean field already starts
     * with.
     */
    public RegisterCardRequest(String alias, String cardToken) {


        this.alias = alias;
        this.cardToken = cardToken;
        this.isDefault = false;

    }

    public RegisterCardRequest(String alias, String cardToken, boolean isDefault) {

        this.alias = alias;
        this.cardToken = cardToken;
        this.isDefault = isDefault;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getCardToken() {
        return this.cardToken;
    }

    public String getThreeDSessionId() {
        return this.threeDSessionId;
    }

    /**
     * Named isDefault and setDefault, so bean-style tools see the flag as a property named
     * default.
     */
    public boolean isDefault() {
        return this.isDefault;
    }

    public boolean isThreeDSecure() {
        return this.threeDSecure;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setThreeDSecure(boolean threeDSecure) {
        this.threeDSecure = threeDSecure;
    }

    public void setThreeDSessionId(String threeDSessionId) {
        this.threeDSessionId = threeDSessionId;
    }
}
