/*
 * Holds what the init step returns: the agreement details, an OperationResult and a flag named
 * waitingTckn, each null until its setter runs.
 */
package com.sysabex.entities.Galrator.response;

import com.sysabex.entities.Galrator.model.EulaInfo;
import com.sysabex.entities.SendMoney.ResponseModel.OperationResult;

public class InitGenerateGalratorCardResp {

    private EulaInfo eulaInfo;

    private OperationResult operationResult;

    /**
     * Boxed Boolean, so it can be null; unboxing it straight into a boolean would then throw a
     * NullPointerException.
     */
    private Boolean waitingTckn;

    public EulaInfo getEulaInfo() {
        return eulaInfo;
    }

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public Boolean getWaitingTckn() {
        return waitingTckn;
    }

    public void setEulaInfo(EulaInfo eulaInfo) {
        this.eulaInfo = eulaInfo;
    }

    public void setOperationResult(OperationResult operationResult) {
        this.operationResult = operationResult;
    }

    public void setWaitingTckn(Boolean waitingTckn) {
        this.waitingTckn = waitingTckn;
    }
}
