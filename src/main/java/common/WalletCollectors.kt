package common

import androidx.fragment.app.FragmentManager
import com.galrator.base.ViewCallback
import com.galrator.di.ServiceLocator
import com.galrator.remote.model.ClientParamsResponse
import com.galrator.remote.model.GetAccountResponse
import com.galrator.remote.model.SendOtpResponse
import com.galrator.remote.model.ValidateCardResponse
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.BaseResponse
import com.galrator.remote.model.base.GlobalData
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.ui.onboardingloginstep.OtpSendResult
import kotlinx.coroutines.flow.FlowCollector

// The sign-in view model's answers handed on to its page (LoginStepViewModel's view). A refused answer (its header's
// code not "0") shows the server's text on the page, and the step stays where it is.

private fun LoginStepViewModel.refused(response: BaseResponse): Boolean {
    view?.hideProgress()
    if (response.isSuccess) return false
    view?.showError(response.responseHeader?.displayText ?: "", response.responseHeader?.responseCode ?: "")
    return true
}

/**
 * One sign-in request's answer, by request: 0 changePin (the page hears onPinChanged), 1 forgotPin, 2 getCard,
 * 3 getParams (the client params), 4 logout (the session's token is dropped), 5 createSingleAccount (onSuccess),
 * 6 sendOtp (the code step's result, sent or not), 7 register (onAccountReady), 8 validateOtp (the checked number's
 * account is asked for, then onNextStep: the code step reads its state).
 */
class ResponseCollector(private val viewModel: LoginStepViewModel, private val request: Int) : FlowCollector<BaseResponse> {
    override suspend fun emit(value: BaseResponse) {
        val view = viewModel.view
        if (request == 6) {
            viewModel.view?.hideProgress()
            viewModel._checkInternetResponse.value = OtpSendResult(value.isSuccess, OtpSendResult.Data(value as SendOtpResponse))
            if (!value.isSuccess) view?.showError(value.responseHeader?.displayText ?: "", value.responseHeader?.responseCode ?: "")
            return
        }
        if (viewModel.refused(value)) return
        when (request) {
            0 -> (view as? LoginStepListener)?.onPinChanged()
            1 -> viewModel.forgotPinResponse.value = value
            2 -> viewModel.getCardResponse.value = value
            3 -> {
                GlobalData.clientParams = (value as ClientParamsResponse).clientParams
                viewModel.getClientParamsResponse.value = value
            }
            4 -> SessionPrefs.prefs.saveAuthToken("")
            5 -> (view as? ViewCallback)?.onSuccess()
            7 -> (view as? ViewCallback)?.onAccountReady()
            8 -> viewModel.getAccount { (view as? ValidatePhoneNumberCallbacks)?.onNextStep() }
        }
    }
}

/** The user's account: kept as the session's, then handed to [callback] (the caller's next step). */
class AccountCollector(
    private val viewModel: LoginStepViewModel,
    private val callback: (Any?) -> Unit,
) : FlowCollector<GetAccountResponse> {
    override suspend fun emit(value: GetAccountResponse) {
        if (viewModel.refused(value)) return
        GlobalData.getAccountResponse = value
        viewModel._accountResponse.value = value
        viewModel.getAccountResponse.value = value
        callback(value)
    }
}

/**
 * A request whose answer only says done: [callback] runs when it is done (cancelAccount). In its second form the
 * wallet password's answer goes to the page (validatePin), while the page's fragment manager still stands.
 */
class CallbackCollector private constructor(
    private val viewModel: LoginStepViewModel,
    private val callback: (() -> Unit)?,
    private val fragmentManager: FragmentManager?,
) : FlowCollector<Any> {
    constructor(callback: () -> Unit, viewModel: LoginStepViewModel, request: Int) : this(viewModel, callback, null)
    constructor(viewModel: LoginStepViewModel, fragmentManager: FragmentManager) : this(viewModel, null, fragmentManager)

    override suspend fun emit(value: Any) {
        if (value is ValidatePinResponse) {
            viewModel.view?.hideProgress()
            if (fragmentManager?.isDestroyed != true) viewModel.view?.onValidatePinResponse(value)
            return
        }
        if (viewModel.refused(value as BaseResponse)) return
        callback?.invoke()
    }
}

/** A card check's answer: its id goes to the page (onIdReceived). */
class CardCollector(private val viewModel: LoginStepViewModel) : FlowCollector<ValidateCardResponse> {
    override suspend fun emit(value: ValidateCardResponse) {
        if (viewModel.refused(value)) return
        viewModel.view?.onIdReceived(value.cardValidationId ?: "")
    }
}

/** The client params, kept as the session's and told to the observers of the sign-in view model of the wallet screen in front. */
class ClientParamsCollector private constructor() : FlowCollector<ClientParamsResponse> {
    override suspend fun emit(value: ClientParamsResponse) {
        if (!value.isSuccess) return
        GlobalData.clientParams = value.clientParams
        ServiceLocator.loginStepViewModel().getClientParamsResponse.value = value
    }

    companion object {
        @JvmField
        val instance = ClientParamsCollector()
    }
}
