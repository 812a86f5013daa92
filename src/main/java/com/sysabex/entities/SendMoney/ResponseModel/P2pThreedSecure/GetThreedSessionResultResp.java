package com.sysabex.entities.SendMoney.ResponseModel.P2pThreedSecure;

import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

/** Answer of getThreedSessionResult: the operation result every send-money answer carries. */
public class GetThreedSessionResultResp {
    private OperationResult operationResult;

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }
}
