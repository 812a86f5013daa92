package com.sysabex.bip.games;

/** The games page's state the main screen reads. */
public final class GamesHelper {
    /** The app was opened from a games link (the games page opens after the passcode). */
    public static boolean isGamesDeeplink;

    private GamesHelper() {
    }
}
