/*
 * Response holder for a money transfer step that bundles an OperationResult with card details, two
 * display messages, an EulaInfo and five amount objects (lower, upper, transaction, transfer and
 * fee). It has no behavior of its own: each of the twelve fields is written only by its setter and
 * read back by its getter as the same reference, with no copying or validation. Every field starts
 * as null, including the boxed waitingTckn, so callers must handle the absence of any part before
 * using it.
 */
package com.sysabex.entities.SendMoney.ResponseModel.moneyTransfer;

import com.sysabex.entities.Galrator.model.EulaInfo;
import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

public class MoneyTransferResponse {

    private String cardId;
    private String cardType;
    /**
     * descMessage and titleMessage have no default value, so display code must allow for null when
     * the response did not carry them.
     */
    private String descMessage;
    private EulaInfo eulaInfo;
    /**
     * The lower and upper amounts are separate types, so code that compares the two bounds must
     * read each one through its own class.
     */
    private LowerAmount lowerAmount;
    private OperationResult operationResult;
    private String titleMessage;
    private TransactionAmount transactionAmount;
    private TransferAmount transferAmount;
    private TransferFee transferFee;
    private UpperAmount upperAmount;
    /**
     * Boxed Boolean: it is null when never set, so using it directly in a condition would throw
     * NullPointerException on unboxing.
     */
    private Boolean waitingTckn;

    public String getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDescMessage() {
        return descMessage;
    }

    public EulaInfo getEulaInfo() {
        return eulaInfo;
    }

    public LowerAmount getLowerAmount() {
        return lowerAmount;
    }

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public String getTitleMessage() {
        return titleMessage;
    }

    public TransactionAmount getTransactionAmount() {
        return transactionAmount;
    }

    public TransferAmount getTransferAmount() {
        return transferAmount;
    }

    public TransferFee getTransferFee() {
        return transferFee;
    }

    public UpperAmount getUpperAmount() {
        return upperAmount;
    }

    public Boolean getWaitingTckn() {
        return waitingTckn;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDescMessage(String descMessage) {
        this.descMessage = descMessage;
    }

    public void setEulaInfo(EulaInfo eulaInfo) {
        this.eulaInfo = eulaInfo;
    }

    public void setLowerAmount(LowerAmount lowerAmount) {
        this.lowerAmount = lowerAmount;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
    }

    public void setTransactionAmount(TransactionAmount transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransferAmount(TransferAmount transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setTransferFee(TransferFee transferFee) {
        this.transferFee = transferFee;
    }

    public void setUpperAmount(UpperAmount upperAmount) {
        this.upperAmount = upperAmount;
    }

    public void setWaitingTckn(Boolean waitingTckn) {
        this.waitingTckn = waitingTckn;
    }
}
