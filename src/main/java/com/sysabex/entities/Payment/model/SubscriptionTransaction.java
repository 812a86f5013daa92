/*
 * Holds one subscription transaction record: account id, msisdn, name, OS type, product id,
 * receipt id, status text and wsuser, plus process and expiry timestamps. Every field is filled
 * only through its setter, so a fresh instance has null strings and timestamps and a productId of
 * 0.
 */
package com.sysabex.entities.Payment.model;

import java.sql.Timestamp;

public class SubscriptionTransaction {
    private String accountId;
    /**
     * expireDate and processDate are java.sql.Timestamp objects, which are mutable; the getters
     * and setters pass the same object through, so changing one a caller holds changes this record
     * as well.
     */
    private Timestamp expireDate;
    private String msisdn;
    private String name;
    private String osType;
    private Timestamp processDate;
    /**
     * Primitive long, so an unset product id reads as 0 rather than null.
     */
    private long productId;
    private String receiptId;
    private String statusDesc;
    private String transactionId;
    private String wsuser;

    public String getAccountId() {
        return this.accountId;
    }

    public Timestamp getExpireDate() {
        return this.expireDate;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public String getName() {
        return this.name;
    }

    public String getOsType() {
        return this.osType;
    }

    public Timestamp getProcessDate() {
        return this.processDate;
    }

    public long getProductId() {
        return this.productId;
    }

    public String getReceiptId() {
        return this.receiptId;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getWsuser() {
        return this.wsuser;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setExpireDate(Timestamp expireDate) {
        this.expireDate = expireDate;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setProcessDate(Timestamp processDate) {
        this.processDate = processDate;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setWsuser(String wsuser) {
        this.wsuser = wsuser;
    }
}
