package com.sysabex.entities.SendMoney.ResponseModel;

/**
 * Outcome part of a money-transfer server answer: resultCode 0 means success.
 */
public class OperationResult {

    private Integer resultCode;

    public Integer getResultCode() {
        return resultCode;
    }
}
