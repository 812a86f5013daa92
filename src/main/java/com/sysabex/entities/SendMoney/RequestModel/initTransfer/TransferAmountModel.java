package com.sysabex.entities.SendMoney.RequestModel.initTransfer;

/** The amount the user chose on a send-money page: the amount as typed or picked, its currency code and id. */
public class TransferAmountModel {
    private String amount;
    private String currency;
    private int currencyId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }
}
