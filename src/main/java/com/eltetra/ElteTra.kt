package com.eltetra

/** The wallet SDK's names: the page keys its host (DetailFragment.navigateTo) is asked for. */
object ElteTra {
    object Pages {
        const val PASSWORD_CHANGE_PASSWORD = "PASSWORD_CHANGE_PASSWORD"
    }
}
