package com.sysabex.tunnel.entity.response

import java.io.Serializable

/** A chat found by a web search (SearchSuccessResponseEntity.chats); no caller reads a field of it. */
class SearchChatResponseEntity : Serializable
