/*
 * Immutable value bundling a drop flag, participant list and call-type string.
 */
package com.sysabex.entities.voip

import com.sysabex.bip.conference.model.Participant

data class ConfMaxReached(
    val drop:Boolean,
    val participants:List<Participant>,
    val callType: String
)
