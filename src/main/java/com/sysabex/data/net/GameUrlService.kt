package com.sysabex.data.net

import com.sysabex.entities.game.GameResponse
import io.reactivex.Observable

/** Asks for a game's url with the caller's tag, the game token and the transaction id. */
interface GameUrlService {
    fun fetchGameUrl(tag: String, token: String?, txnId: String?): Observable<GameResponse>
}
