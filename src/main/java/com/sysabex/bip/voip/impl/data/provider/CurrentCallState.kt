package com.sysabex.bip.voip.impl.data.provider

import com.sysabex.bip.voip.api.domain.models.CallInfo

/** What is known of the call in progress: its other party (null until known). */
data class CurrentCallState(val callInfo: CallInfo? = null)
