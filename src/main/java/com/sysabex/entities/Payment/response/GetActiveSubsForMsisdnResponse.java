/*
 * Pairs the inherited header with a list of SubscriptionTransaction entries, and is Serializable
 * only through its base class.
 */
package com.sysabex.entities.Payment.response;

import com.sysabex.entities.Payment.model.SubscriptionTransaction;

import java.util.List;

public class GetActiveSubsForMsisdnResponse extends BasePaymentResponse {

    /**
     * Starts null, not empty, so callers must null-check before iterating.
     */
    private List<SubscriptionTransaction> subscriptionTransactionList = null;

    public List<SubscriptionTransaction> getSubscriptionTransactionList() {
        return subscriptionTransactionList;
    }

    public void setSubscriptionTransactionList(List<SubscriptionTransaction> subscriptionTransactionList) {
        this.subscriptionTransactionList = subscriptionTransactionList;
    }
}
