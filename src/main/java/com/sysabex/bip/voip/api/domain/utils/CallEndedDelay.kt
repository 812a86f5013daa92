package com.sysabex.bip.voip.api.domain.utils

/** How long the call-ended screen stays before the app moves on (milliseconds). */
object CallEndedDelay {
    const val delay: Long = 2000L

    const val DEFAULT: Long = delay
}
