package com.sysabex.bip.ui.chat;

/** A chat screen that shows the attach menu: it keeps the menu's panel state (BaseChatActivityJava). */
public interface BottomMenuHost {
}
