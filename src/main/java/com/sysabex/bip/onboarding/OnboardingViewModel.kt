package com.sysabex.bip.onboarding

import androidx.lifecycle.ViewModel
import common.RegistrationAnalyticsImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The onboarding host's state: the registration analytics and the steps' events (e.g. a skipped permission step). */
class OnboardingViewModel(val analytics: RegistrationAnalyticsImpl) : ViewModel() {

    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    val events: SharedFlow<Any>? = _events

    fun onEvent(event: Any) {
        _events.tryEmit(event)
    }

    fun onAction(action: Any) = onEvent(action)
}

/** The host asks no permissions and lets the phone-number step go on without them. */
object SkipPermissionRequest
