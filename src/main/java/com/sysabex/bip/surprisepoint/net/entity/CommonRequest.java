package com.sysabex.bip.surprisepoint.net.entity;

import o.JsonField;

/** What every surprise point request carries: its transaction id and the calling user's id. */
public class CommonRequest {
    @JsonField(name = "transactionId")
    private String transactionId;
    @JsonField(name = "userId")
    private Integer userId;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
