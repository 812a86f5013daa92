/*
 * Holder for a currency's numeric id and short code string, with plain getters and setters and no
 * logic.
 */
package com.sysabex.entities.SendMoney.ResponseModel.transferAmount;

public class Currency {

    /**
     * Boxed, so a missing id reads as null rather than 0.
     */
    private Integer currencyId;
    private String currencyShortCode;

    public Integer getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyShortCode() {
        return currencyShortCode;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrencyShortCode(String currencyShortCode) {
        this.currencyShortCode = currencyShortCode;
    }

}
