/*
 * Response holder that pairs an OperationResult with a list of CardInfo entries and a waitingTckn
 * flag. There is no logic here: each setter stores the reference it is given, and the matching
 * getter returns that same reference.
 */
package com.sysabex.entities.SendMoney.ResponseModel.GetCards;

import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

import java.util.List;

public class GetCardsResponse {

    private OperationResult operationResult;
    private Boolean waitingTckn;
    /**
     * Set to null here, as every other field is by default, so a caller must check for null before
     * iterating if setCardList was never called.
     */
    private List<CardInfo> cardList = null;

    public List<CardInfo> getCardList() {
        return cardList;
    }

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public Boolean getWaitingTckn() {
        return waitingTckn;
    }

    public void setCardList(List<CardInfo> cardList) {
        this.cardList = cardList;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    public void setWaitingTckn(Boolean waitingTckn) {
        this.waitingTckn = waitingTckn;
    }
}
