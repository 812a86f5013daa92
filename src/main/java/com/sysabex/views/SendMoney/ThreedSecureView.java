package com.sysabex.views.SendMoney;

/** The screen that asked for a transfer's 3D Secure session (ThreedSecureInteractor): the session's page opens from it. */
public interface ThreedSecureView {
}
