package com.sysabex.entities.SendMoney.RequestModel.CompleteTransfer;

/** SendMoneyService's completeTransfer body; no caller sets a field. */
public class CompleteTransferRequest {
}
