package com.sysabex.bip.ui.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.bip.xmpp.smack.FollowMeManager
import common.Logger
import dagger.Lazy
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** What the follow-me settings screen shows next: an alert, or back to the chat once the request is sent. */
sealed class FollowMeSettingsState {
    class Alert(private val alert: FollowMeSettingsActivity.FollowMeSettingsAlert) : FollowMeSettingsState() {
        fun getAlert(): FollowMeSettingsActivity.FollowMeSettingsAlert = alert
    }

    object ToChatScreen : FollowMeSettingsState()
}

/**
 * Sends the follow-me request of the settings screen through the follow-me manager: only while connected, and not
 * while a request to the user waits or a session with the user runs (each is an alert instead).
 */
class FollowMeSettingsViewModel(
    private val followMeManager: FollowMeManager,
    private val messagingPresenter: Lazy<MessagingPresenter>,
) : ViewModel() {
    @JvmField
    val feedbackChannel = MutableLiveData<FollowMeSettingsState>()
    private val disposables = CompositeDisposable()

    fun sendFollowMeRequest(jid: String?, minutes: Int) {
        val state = messagingPresenter.get().connectionStates.value as? ConnectionState
        val alert = when {
            state == null || !MessagingPresenter.isConnected(state) -> FollowMeSettingsActivity.FollowMeSettingsAlert.CONNECTION_ERROR
            followMeManager.hasStatus(jid, "active") -> FollowMeSettingsActivity.FollowMeSettingsAlert.ACTIVE_SESSION_EXISTS
            followMeManager.hasStatus(jid, "pending") -> FollowMeSettingsActivity.FollowMeSettingsAlert.PENDING_SESSION_EXISTS
            else -> null
        }
        if (alert != null) {
            feedbackChannel.value = FollowMeSettingsState.Alert(alert)
            return
        }
        disposables.add(Completable.fromAction { followMeManager.sendFollowMeRequest(jid, minutes) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ feedbackChannel.value = FollowMeSettingsState.ToChatScreen },
                { Logger.logError(1, "FollowMeSettingsViewModel", "follow me request to $jid not sent", it) }))
    }

    override fun onCleared() = disposables.dispose()
}
