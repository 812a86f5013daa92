package com.sysabex.data.util.rxjava

import java.util.concurrent.Callable

/** Whether the media session still needs recovering (no other transfer recovered it since it failed). */
internal class ActionSheetParticipantCompanion(private val retry: RetryOnlyMediaRecoverException) : Callable<Boolean> {
    override fun call(): Boolean = retry.recoverState.recoveryFailed
}
