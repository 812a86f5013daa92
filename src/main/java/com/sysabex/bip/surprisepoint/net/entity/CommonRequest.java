package com.sysabex.bip.surprisepoint.net.entity;

import o.JsonField;

/** What every surprise point request carries: its transaction id and the calling user's id. */
public class CommonRequest {
    @JsonField(name = "transactionId")
    private String transactionId;
    @JsonField(name = "userId")
    private Integer userId;
    @JsonField(name = "actionDate")
    private Long actionDate;

    /** When the user acted (ms since the epoch). */
    public void setActionDate(long actionDate) {
        this.actionDate = actionDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
