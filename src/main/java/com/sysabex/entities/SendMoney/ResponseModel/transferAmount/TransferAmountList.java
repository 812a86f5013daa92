package com.sysabex.entities.SendMoney.ResponseModel.transferAmount;

/**
 * One amount of the transfer amount list that the amount picker offers, with its currency.
 */
public class TransferAmountList {
    private Double amount;
    private Currency currency;

    public Double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }
}
