/*
 * Predicate that passes only the Paused call state, not Pausing or PausedByRemote.
 */
package com.sysabex.bip.voip.managers.base.helpers.gsm

import org.linphone.core.Call

internal typealias GsmPausedStateFilter = (Call.State) -> Boolean

internal val gsmPausedStateFilter: GsmPausedStateFilter = {
    it == Call.State.Paused
}
