package com.sysabex.entities.SendMoney.ResponseModel.CompleteTransfer;

import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

/** Answer of completeTransfer: the operation result every send-money answer carries. */
public class CompleteTransferResponse {
    private OperationResult operationResult;

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }
}
