package com.sysabex.views.SendMoney;

/** The screen the transfer amounts are loaded for (TransferInteractor): its amount pages are set up from them. */
public interface TransferView {
}
