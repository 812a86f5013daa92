package com.sysabex.bip.ui.chat.sendmoney;

/** The send-money error dialogs under the name the card definition screen uses. */
public class DialogHelper extends SendMoneyErrorHandler {
}
