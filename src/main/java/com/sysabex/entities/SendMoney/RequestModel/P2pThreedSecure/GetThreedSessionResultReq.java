package com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure;

/** SendMoneyService's getThreedSessionResult body; no caller sets a field. */
public class GetThreedSessionResultReq {
}
