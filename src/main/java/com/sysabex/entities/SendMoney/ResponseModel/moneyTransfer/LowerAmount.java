package com.sysabex.entities.SendMoney.ResponseModel.moneyTransfer;

/** An amount of MoneyTransferResponse; no caller reads a field. */
public class LowerAmount {
}
