package com.sysabex.bip.ui.chat

import com.sysabex.bip.voip.call.incoming.IncomingCallViewModel
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallAction
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallEvent
import com.sysabex.bip.voip.impl.ui.models.incoming.StopRingingAction
import com.sysabex.voip.CoreProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collectors of the screens' action flows, one class for several owners: [selector] says whose actions [target]
 * handles (19: the incoming call view model; 17: the invitation short link's errors, shown by its UI delegate). 15 (the participants search's view model) does nothing: nothing shows
 * what that screen does with an ActionResult. The other owners' cases belong to their screens.
 */
class ViewModelActionHandler(private val target: Any, private val selector: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (selector) {
            19 -> handleIncomingCallAction(target as IncomingCallViewModel, value)
            17 -> (target as com.sysabex.bip.ui.settings.recommend.ShortLinkUiDelegateImpl).showError(value as Throwable)
        }
    }

    private fun handleIncomingCallAction(viewModel: IncomingCallViewModel, action: Any?) {
        when {
            action === IncomingCallAction.STOP_RINGING -> {
                CoreProvider.getInstance().stopRinging()
                viewModel.submitUiEffect(IncomingCallEvent.STOP_RINGING)
            }
            action is StopRingingAction -> CoreProvider.getInstance().stopRinging()
        }
    }
}
