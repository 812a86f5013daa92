package com.sysabex.entities.SendMoney.RequestModel.CompleteTransfer;

/** SendMoneyService's completeTransfer body: the transfer (txnId) and the SMS code the user typed for it. */
public class CompleteTransferRequest {
    private String txnId;
    private String otp;

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
