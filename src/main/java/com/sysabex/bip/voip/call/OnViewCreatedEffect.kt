/*
 * Passes each call effect received after view creation unchanged to handleEffect.
 */
package com.sysabex.bip.voip.call

import com.sysabex.bip.voip.call.viewmodel.CallEffect

internal suspend fun VideoCallFragment.onViewCreatedEffect(effect: CallEffect) {
    handleEffect(effect)
}
