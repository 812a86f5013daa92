/*
 * Response holder that carries an OperationResult and a session id string, with no logic; each
 * getter returns exactly what the matching setter stored.
 */
package com.sysabex.entities.SendMoney.ResponseModel.P2pThreedSecure;

import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

public class GetThreedSessionIDResp {

    private OperationResult operationResult;
    /**
     * Stays null until setThreeDSessionID is called; an empty string is kept as given, so callers
     * must check for both cases.
     */
    private String threeDSessionID;

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public String getThreeDSessionID() {
        return threeDSessionID;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    public void setThreeDSessionID(String threeDSessionID) {
        this.threeDSessionID = threeDSessionID;
    }
}
