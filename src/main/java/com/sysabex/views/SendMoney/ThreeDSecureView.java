package com.sysabex.views.SendMoney;

/** The 3D Secure page of a transfer, told the session's result (ThreeDSecureInteractor). */
public interface ThreeDSecureView {
}
