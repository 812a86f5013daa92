package common

import com.galrator.di.ServiceLocator
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.ui.sendmoney.GeneralViewModel

// The wallet pages' view models under the names each page asks for them by: all hand on to the pair of the wallet
// screen in front, which com.galrator.di.ServiceLocator keeps in that screen.

object ViewModels {
    fun loginStepViewModel(): LoginStepViewModel = ServiceLocator.loginStepViewModel()
    fun generalViewModel(): GeneralViewModel = ServiceLocator.generalViewModel()
}

object ViewModelLocator {
    fun loginStepViewModel(): LoginStepViewModel = ServiceLocator.loginStepViewModel()
    fun generalViewModel(): GeneralViewModel = ServiceLocator.generalViewModel()
    fun get(): LoginStepViewModel = ServiceLocator.loginStepViewModel()
}

object ViewModelFactory {
    fun loginStepViewModel(): LoginStepViewModel = ServiceLocator.loginStepViewModel()
}

object LoginStepViewModelFactory {
    fun create(): LoginStepViewModel = ServiceLocator.loginStepViewModel()
}

object GeneralViewModelProvider {
    fun provide(): GeneralViewModel = ServiceLocator.generalViewModel()
}
