/*
 * Plain mutable holder for the deeplinkTxnId and wsuser strings; each getter returns exactly what
 * its setter last stored, or null if it was never set.
 */
package com.sysabex.entities.SendMoney.RequestModel.initTransfer;

public class ServiceDtoModel {

    private String deeplinkTxnId;
    private String wsuser;

    public String getDeeplinkTxnId() {
        return deeplinkTxnId;
    }

    public String getWsuser() {
        return wsuser;
    }

    public void setDeeplinkTxnId(String deeplinkTxnId) {
        this.deeplinkTxnId = deeplinkTxnId;
    }

    public void setWsuser(String wsuser) {
        this.wsuser = wsuser;
    }
}
