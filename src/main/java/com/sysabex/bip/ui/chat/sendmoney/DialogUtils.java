package com.sysabex.bip.ui.chat.sendmoney;

/** The send-money error dialogs under the name the send-money and SMS code pages use. */
public class DialogUtils extends SendMoneyErrorHandler {
}
