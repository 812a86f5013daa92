package com.sysabex.bip.ui.chat.adapter

import com.sysabex.entities.Sql.MessageEntity

/** The state line under a message: the [message] it tells of, and the page that explains a failed decryption. */
class MessageStateInfoDelegate(val message: MessageEntity, val disclosureUrl: String?)
