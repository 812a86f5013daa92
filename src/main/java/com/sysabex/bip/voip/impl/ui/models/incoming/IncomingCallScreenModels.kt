package com.sysabex.bip.voip.impl.ui.models.incoming

import androidx.annotation.StringRes
import com.sysabex.bip.R
import com.sysabex.bip.voip.api.domain.models.ContactInfo

/** A control of the incoming call screen and the word under it. */
enum class CallControl(@StringRes val label: Int) {
    ANSWER(R.string.incoming_call_answer),
    DECLINE(R.string.incoming_call_decline),
    MESSAGE(R.string.message),
}

/** The user used [control] (answer: swiped up; decline, message: tapped). */
data class CallControlAction(val control: CallControl) : IncomingCallAction()

/** The controls the screen offers, in their order. */
data class CallControlsState(val controls: List<CallControl>)

/** What the incoming call screen shows: who calls, and the controls. */
data class IncomingCallState(val contactInfo: ContactInfo, val controlsState: CallControlsState)

/** What the screen hands its view model: the view model's intents (the controls' actions among them). */
typealias CallControlEvent = IncomingCallIntent
