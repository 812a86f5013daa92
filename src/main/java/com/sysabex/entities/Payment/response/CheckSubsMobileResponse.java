/*
 * Carries a subscription check result on top of the inherited header, with Gson mapping each field
 * from the JSON key named in its @SerializedName. The getters and setters expose each field with
 * no validation or conversion.
 */
package com.sysabex.entities.Payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckSubsMobileResponse extends BasePaymentResponse implements Serializable {

    /**
     * Named values 0 and 1; nothing in this class ties them to a field, so callers decide where to
     * compare against them.
     */
    public static final int SUBSCRIPTION_PASSIVE = 0;
    public static final int SUBSCRIPTION_ACTIVE = 1;


    @SerializedName("amount")
    @Expose
    private float amount;
    @SerializedName("customerType")
    @Expose
    private String customerType;
    @SerializedName("eulaStatus")
    @Expose
    private int eulaStatus;
    /**
     * Boxed, so a missing or null firstPurchase key leaves it null rather than false, and unboxing
     * it without a check can throw.
     */
    @SerializedName("firstPurchase")
    @Expose
    private Boolean firstPurchase;
    @SerializedName("paymentType")
    @Expose
    private String paymentType;
    @SerializedName("subscriptionAvailability")
    @Expose
    private int subscriptionAvailability;
    /**
     * Primitive int, so a missing key leaves 0, which equals SUBSCRIPTION_PASSIVE; absent data
     * cannot be told apart from a passive status.
     */
    @SerializedName("subscriptionStatus")
    @Expose
    private int subscriptionStatus;
    @SerializedName("validityDurationDay")
    @Expose
    private int validityDurationDay;

    public float getAmount() {
        return amount;
    }

    public String getCustomerType() {
        return customerType;
    }

    public int getEulaStatus() {
        return eulaStatus;
    }

    public Boolean getFirstPurchase() {
        return firstPurchase;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getSubscriptionAvailability() {
        return subscriptionAvailability;
    }

    public int getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public int getValidityDurationDay() {
        return validityDurationDay;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setEulaStatus(int eulaStatus) {
        this.eulaStatus = eulaStatus;
    }

    public void setFirstPurchase(Boolean firstPurchase) {
        this.firstPurchase = firstPurchase;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSubscriptionAvailability(int subscriptionAvailability) {
        this.subscriptionAvailability = subscriptionAvailability;
    }

    public void setSubscriptionStatus(int subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public void setValidityDurationDay(int validityDurationDay) {
        this.validityDurationDay = validityDurationDay;
    }
}
