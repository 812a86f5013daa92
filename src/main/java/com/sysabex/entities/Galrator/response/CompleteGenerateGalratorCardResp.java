package com.sysabex.entities.Galrator.response;

import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

/** Answer of completeGenerateGalratorCard: the operation result every send-money answer carries. */
public class CompleteGenerateGalratorCardResp {
    private OperationResult operationResult;

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }
}
