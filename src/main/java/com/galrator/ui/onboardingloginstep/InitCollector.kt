package com.galrator.ui.onboardingloginstep

import com.galrator.remote.model.base.GlobalData
import com.galrator.remote.model.init.InitResponse
import common.SessionPrefs
import common.SplashCallbacks
import common.saveAuthToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * The session's init answer. Refused: the page shows the server's text. The splash page's init ([isMain] false) goes
 * to the splash page, which decides the sign-in's first step; the main page's init is kept as the session's (its
 * token, texts and suspension message) and the client params are asked next.
 */
class InitCollector(private val isMain: Boolean, private val viewModel: LoginStepViewModel) : FlowCollector<InitResponse> {
    override suspend fun emit(value: InitResponse) {
        val view = viewModel.view
        if (!value.isSuccess) {
            view?.showError(value.responseHeader?.displayText ?: "", value.responseHeader?.responseCode ?: "")
            return
        }
        value.languages?.let { GlobalData.languages = it }
        GlobalData.suspendMessage = value.suspendMessage
        if (isMain) {
            GlobalData.initResponse = value
            SessionPrefs.prefs.saveAuthToken(value.authToken)
            viewModel.getClientParams()
            view?.onInitResponse(value)
        } else {
            (view as? SplashCallbacks)?.initResponse(value)
        }
    }
}
