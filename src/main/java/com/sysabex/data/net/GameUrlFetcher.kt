/*
 * Turns a GameRequest into a game-URL call, passing GameRestApi.TAG with the request's token and
 * txnId to the service.
 */
package com.sysabex.data.net

import com.sysabex.entities.game.GameRequest
import com.sysabex.entities.game.GameResponse
import io.reactivex.ObservableSource

internal class GameUrlFetcher(
    private val api: GameRestApi
) : (GameRequest) -> ObservableSource<out GameResponse> {
    override fun invoke(input: GameRequest): ObservableSource<out GameResponse> {
        // The provider is queried on every invocation rather than the service being cached here.
        val urlService: GameUrlService = api.gameUrlServiceProvider.get()
        return urlService.fetchGameUrl(
            GameRestApi.TAG, input.token, input.txnId
        )
    }
}
