/*
 * Response holder that pairs an OperationResult with a verifyExpireDate number, with no logic;
 * getters return exactly what the setters stored.
 */
package com.sysabex.entities.SendMoney.ResponseModel.SmsOtp;

import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

public class SmsOtpResponse {

    private OperationResult operationResult;
    /**
     * Boxed Integer, so it stays null when never set, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer verifyExpireDate;

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public Integer getVerifyExpireDate() {
        return verifyExpireDate;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    public void setVerifyExpireDate(Integer verifyExpireDate) {
        this.verifyExpireDate = verifyExpireDate;
    }
}
