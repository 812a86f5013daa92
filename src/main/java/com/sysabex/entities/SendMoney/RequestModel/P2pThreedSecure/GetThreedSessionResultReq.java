package com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure;

/** SendMoneyService's getThreedSessionResult body: the transfer and its 3D Secure session. */
public class GetThreedSessionResultReq {
    private String txnId;
    private String threeDSessionId;

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setThreeDSessionId(String threeDSessionId) {
        this.threeDSessionId = threeDSessionId;
    }
}
