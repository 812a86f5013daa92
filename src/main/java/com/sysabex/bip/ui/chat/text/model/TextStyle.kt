package com.sysabex.bip.ui.chat.text.model

import java.io.Serializable

/** A style (bold, italic ... as flags) over the characters [startPosition] until [endPosition] of a message text. */
class TextStyle(val startPosition: Int, val endPosition: Int, val flags: Int) : Serializable
