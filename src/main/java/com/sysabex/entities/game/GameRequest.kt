package com.sysabex.entities.game

/** What a game's url is asked with: the user's game token and the transaction id. */
data class GameRequest(val token: String?, val txnId: String?)
