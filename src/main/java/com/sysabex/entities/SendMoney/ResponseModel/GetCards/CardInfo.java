package com.sysabex.entities.SendMoney.ResponseModel.GetCards;

/**
 * A card of the card list call, as the send-money card pager shows it. emptyCard marks the local
 * "define a card" page, which the server never sends.
 */
public class CardInfo {
    private String alias;
    private String maskedCardNo;
    private String paymentType;
    private String cardUrl;
    private String balance;
    private boolean emptyCard;

    public String getAlias() {
        return alias;
    }

    public String getMaskedCardNo() {
        return maskedCardNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getBalance() {
        return balance;
    }

    public boolean isEmptyCard() {
        return emptyCard;
    }

    public void setEmptyCard(boolean emptyCard) {
        this.emptyCard = emptyCard;
    }
}
