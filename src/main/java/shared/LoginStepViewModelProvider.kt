package shared

import com.galrator.di.ServiceLocator
import com.galrator.ui.onboardingloginstep.LoginStepViewModel

/** The wallet's sign-in view model (the wallet screen's, com.galrator.di.ServiceLocator) under the host's name. */
object LoginStepViewModelProvider {
    fun provide(): LoginStepViewModel = ServiceLocator.loginStepViewModel()
}
