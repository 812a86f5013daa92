/*
 * Holds the discover screen's page settings and turns the screen's actions into state changes or
 * one-time effects. The screen sends each DiscoverAction to dispatch. Loading reads the page URL
 * from preferences, then checks connectivity and queues either a webview reload or a connection
 * error. Effects go through a channel that the screen reads as a flow, so each effect reaches one
 * collector once. Effects sent before anyone collects wait in the channel.
 */
package com.sysabex.bip.ui.saac.discover

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.ui.saac.discover.item.DiscoverReActionsModel
import com.sysabex.biputil.PreferenceHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** What the discover screen asks of its view model. */
sealed interface DiscoverAction
object LoadDiscover : DiscoverAction
object LoadConfig : DiscoverAction
data class UpdateCookie(val url: String?) : DiscoverAction
data class UpdateIrisJsonId(val jsonId: String?) : DiscoverAction
object ClearForceTokenJsonId : DiscoverAction
/**
 * ResetForceToken is a class rather than an object, so dispatch matches it with is; it clears the
 * same id as ClearForceTokenJsonId.
 */
class ResetForceToken : DiscoverAction
data class CheckLikeStatus(val jsonId: String) : DiscoverAction
object GetFollowingState : DiscoverAction
data class SetCollecting(val collecting: Boolean) : DiscoverAction

/** What the view model has the discover screen do once. */
sealed interface DiscoverSingleEffect
sealed class ConnectionErrorEffect : DiscoverSingleEffect {
    object ShowError : ConnectionErrorEffect()
    object HideError : ConnectionErrorEffect()
}
object GetIrisToken : DiscoverSingleEffect
object GetIrisAccount : DiscoverSingleEffect
data class CheckLike(val jsonId: String?, val isInitialCheck: Boolean?) : DiscoverSingleEffect
data class Follow(val id: String?, val isAnonymous: Boolean) : DiscoverSingleEffect
data class UnFollow(val id: String?, val isAnonymous: Boolean) : DiscoverSingleEffect
data class Like(val jsonId: String?, val isAnonymous: Boolean, val action: String?, val likedCount: Int) : DiscoverSingleEffect
data class CheckFollowing(val jsonId: String?) : DiscoverSingleEffect
data class GetShareActionSheet(val jsonId: String?, val postInfo: String?) : DiscoverSingleEffect
data class SharePost(val jsonId: String?, val message: String?, val title: String?) : DiscoverSingleEffect
data class CopyLink(val jsonId: String?, val link: String?) : DiscoverSingleEffect
object ReloadWebView : DiscoverSingleEffect
data class ReloadWithAction(val action: DiscoverReActionsModel?) : DiscoverSingleEffect

/**
 * The discover screen's state: the page's URL (the "discover_main_url" setting), the Iris ids the page is
 * answered with, and the effects for the screen.
 */
class DiscoverViewModel(private val context: Context) : ViewModel() {

    /**
     * With UNLIMITED capacity, send never suspends, so an effect queued while the screen is not
     * collecting is kept rather than dropped.
     */
    private val effects = Channel<DiscoverSingleEffect>(Channel.UNLIMITED)
    val singleEffectFlow: Flow<DiscoverSingleEffect> = effects.receiveAsFlow()

    var discoverMainUrl: String = ""
        private set
    var forceTokenJsonId: String? = null
        private set
    var discoverOwnerId: String? = null
        private set
    var irisJsonId: String? = null
        private set
    var collecting = false
        private set

    fun dispatch(action: DiscoverAction) {
        when (action) {
            // getString is declared nullable, so the elvis keeps the URL non-null; a missing
            // setting gives the empty default.
            LoadConfig -> discoverMainUrl = PreferenceHelper.getPreferences(context).getString(URL_KEY, "") ?: ""
            LoadDiscover -> {
                discoverMainUrl = PreferenceHelper.getPreferences(context).getString(URL_KEY, "") ?: ""
                // When online, the webview reloads; when offline, ShowError is queued instead.
                submit(if (isOnline()) ReloadWebView else ConnectionErrorEffect.ShowError)
            }
            is UpdateIrisJsonId -> irisJsonId = action.jsonId
            ClearForceTokenJsonId, is ResetForceToken -> forceTokenJsonId = null
            is SetCollecting -> collecting = action.collecting
            // Nothing in the app shows what the page's cookie, like and following state are fetched from.
            is UpdateCookie, is CheckLikeStatus, GetFollowingState -> Unit
        }
    }

    /**
     * A missing connectivity service or no active network counts as offline.
     */
    private fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

    private fun submit(effect: DiscoverSingleEffect) {
        // Sent from a coroutine in viewModelScope, so a send still pending when the view model is
        // cleared is cancelled with it.
        viewModelScope.launch { effects.send(effect) }
    }

    companion object {
        /**
         * The preference key for the discover page's URL, read by both LoadConfig and
         * LoadDiscover.
         */
        const val URL_KEY = "discover_main_url"
    }
}
