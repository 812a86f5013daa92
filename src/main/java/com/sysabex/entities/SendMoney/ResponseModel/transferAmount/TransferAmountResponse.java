/*
 * Response holder that pairs an OperationResult with a list of transfer amount entries; both are
 * set and returned by reference with no checks.
 */
package com.sysabex.entities.SendMoney.ResponseModel.transferAmount;

import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

import java.util.List;

public class TransferAmountResponse {

    private OperationResult operationResult;
    /**
     * Each element is a TransferAmountList object; the list itself is null until
     * setTransferAmountList is called, so callers must check before iterating.
     */
    private List<TransferAmountList> transferAmountList = null;

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public List<TransferAmountList> getTransferAmountList() {
        return transferAmountList;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    public void setTransferAmountList(List<TransferAmountList> transferAmountList) {
        this.transferAmountList = transferAmountList;
    }
}
