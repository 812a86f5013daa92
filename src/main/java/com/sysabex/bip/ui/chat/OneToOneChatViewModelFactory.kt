/*
 * Builds the one-to-one chat's view model for ViewModelProvider. Whatever class is asked for,
 * create returns a OneToOneChatViewModel made from two last-seen interactors over the application
 * context and an online-status interactor. That interactor gets a lambda that finds the messaging
 * presenter through the application, yielding null when the application is not a BipApplication or
 * holds no presenter.
 */
package com.sysabex.bip.ui.chat

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import o.LastSeenStatusInteractor
import o.LastSeenStatusSharePrefInteractor
import o.OnlineStatusInteractor

/** Makes the one-to-one chat's view model over the app's privacy settings and messaging connection. */
class OneToOneChatViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * The application context rather than the one passed in, so the factory holds on to no screen.
     */
    private val app = context.applicationContext

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OneToOneChatViewModel(
        OnlineStatusInteractor { (app as? BipApplication)?.messagingPresenter?.get() as? MessagingPresenter },
        LastSeenStatusInteractor(app),
        LastSeenStatusSharePrefInteractor(app),
    ) as T
}
