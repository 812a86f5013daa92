package com.sysabex.bip.ui.chat.adapter

/** A chat row's item as the row lambdas read it (the paging chat that fills it is not in the tree): only the members they read. */
class ChatItem(val type: Int, val text: String?, val flags: Int, val content: String? = null, val jsonData: String? = null)
