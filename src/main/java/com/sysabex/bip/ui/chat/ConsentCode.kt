package com.sysabex.bip.ui.chat

/** A consent's one-time code, as read from an incoming validation SMS. */
class ConsentCode(val code: String)
