package com.sysabex.views.SendMoney;

/** The SMS code page of a transfer, told the transfer's result (SmsConfirmInteractor). */
public interface SmsConfirmView {
}
