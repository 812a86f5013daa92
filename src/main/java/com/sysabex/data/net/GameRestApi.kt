package com.sysabex.data.net

import javax.inject.Provider

/** The game REST api: its url service is taken from the provider on each call (GameUrlFetcher). */
class GameRestApi(@JvmField val gameUrlServiceProvider: Provider<GameUrlService>) {
    companion object {
        const val TAG = "GameRestApi"
    }
}
