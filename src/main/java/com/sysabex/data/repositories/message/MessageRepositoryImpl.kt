package com.sysabex.data.repositories.message

import com.sysabex.data.dao.impl.MessageDaoImpl

/** The messages store as the restore is handed it: the chat provider's messages, with their dao. */
class MessageRepositoryImpl(val messageDao: MessageDaoImpl = MessageDaoImpl()) : common.MessageRepository()
