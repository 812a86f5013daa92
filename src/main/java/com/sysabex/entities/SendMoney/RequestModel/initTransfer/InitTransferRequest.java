package com.sysabex.entities.SendMoney.RequestModel.initTransfer;

/** SendMoneyService's initTransfer body; the send-money screen marks transfers started from a service. */
public class InitTransferRequest {
    private boolean saacSendMoney;

    public boolean isSaacSendMoney() {
        return saacSendMoney;
    }

    public void setSaacSendMoney(boolean saacSendMoney) {
        this.saacSendMoney = saacSendMoney;
    }
}
