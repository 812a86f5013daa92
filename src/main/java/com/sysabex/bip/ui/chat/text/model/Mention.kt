package com.sysabex.bip.ui.chat.text.model

import java.io.Serializable

/** A user named in a message text, by the name the text shows. */
class Mention(val name: CharSequence) : Serializable
