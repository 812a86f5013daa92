/*
 * Holds the fields of the complete request: an alias, an agreement id, a CompleteIdentityInfo and
 * a transaction id, each written through a plain setter and null until then.
 */
package com.sysabex.entities.Galrator.request;

import com.sysabex.entities.Galrator.model.CompleteIdentityInfo;

public class CompleteGenerateGalratorCardReq {

    private String alias;

    /**
     * Boxed Integer, so an unset id stays null rather than reading as 0.
     */
    private Integer eulaId;

    private CompleteIdentityInfo identityInfo;

    private String txnId;

    public String getAlias() {
        return alias;
    }

    public Integer getEulaId() {
        return eulaId;
    }

    public CompleteIdentityInfo getIdentityInfo() {
        return identityInfo;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setEulaId(Integer eulaId) {
        this.eulaId = eulaId;
    }

    public void setIdentityInfo(CompleteIdentityInfo identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
