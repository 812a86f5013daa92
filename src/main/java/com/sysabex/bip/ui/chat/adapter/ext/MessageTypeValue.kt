package com.sysabex.bip.ui.chat.adapter.ext

import com.sysabex.entities.sql.MessageType

/** A message type's column value under the getter name the row loaders call. */
internal fun MessageType.getValue(): Int = value
