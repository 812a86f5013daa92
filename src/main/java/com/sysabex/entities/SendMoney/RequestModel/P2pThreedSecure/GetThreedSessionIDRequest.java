package com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure;

import com.sysabex.entities.SendMoney.RequestModel.Receiver;
import com.sysabex.entities.SendMoney.RequestModel.Sender;

/** Asks for a 3D Secure session: the transfer's sender and receiver, its transaction id and the sender's TCKN, as the send-money screen sets them. */
public class GetThreedSessionIDRequest {
    private Sender sender;
    private Receiver receiver;
    private String txnId;
    private String tckn;

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }
}
