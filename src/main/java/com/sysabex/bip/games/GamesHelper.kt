package com.sysabex.bip.games

/** The games page: set when the app was opened by a games link (the main screen opens it after the passcode). */
object GamesHelper {
    @JvmField
    var isGamesDeeplink = false
}
