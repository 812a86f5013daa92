package com.galrator.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.ui.sendmoney.GeneralViewModel
import com.sysabex.biputil.PreferenceHelper
import java.lang.ref.WeakReference

/**
 * Hands the wallet's screens their data source and view models: one DataManager for the wallet server's address (the
 * galrator_base_url setting; made anew when it changes), and a wallet screen's sign-in and send-money view models,
 * kept in that screen's ViewModelStore, which its pages share (the page that attached last hears the answers) and
 * which go with the screen. A page asks while it is made, on the screen in front ([screen]).
 */
object ServiceLocator {
    private var address: String? = null
    private lateinit var dataManager: DataManager
    private var screen = WeakReference<FragmentActivity>(null)

    @Synchronized
    fun dataManager(): DataManager {
        val url = PreferenceHelper.getString("galrator_base_url", "")
        if (url != address) {
            address = url
            dataManager = DataManager(url)
        }
        return dataManager
    }

    /** The wallet screen in front: the one whose pages are made now. */
    fun screen(activity: FragmentActivity) {
        screen = WeakReference(activity)
    }

    fun loginStepViewModel(): LoginStepViewModel = loginStepViewModel(screen.get()!!)

    fun loginStepViewModel(activity: FragmentActivity): LoginStepViewModel = of(activity, LoginStepViewModel::class.java)

    fun generalViewModel(): GeneralViewModel = of(screen.get()!!, GeneralViewModel::class.java)

    /** The screen's view model of [type], made on its first request with this DataManager. */
    private fun <T : ViewModel> of(activity: FragmentActivity, type: Class<T>): T =
        ViewModelProvider(activity, object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V =
                modelClass.getConstructor(DataManager::class.java).newInstance(dataManager())
        })[type]
}
