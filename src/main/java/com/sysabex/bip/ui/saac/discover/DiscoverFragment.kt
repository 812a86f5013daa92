/*
 * Hosts the Discover web page in a WebView and links it to native features through a JavaScript
 * bridge and a view model. In onViewCreated the fragment injects its dependencies, asks
 * DiscoverViewModel to load the discover content and config, and configures the WebView. It then
 * observes two flows: the view model's single effects and the Iris view model's events. Effects
 * trigger native actions such as an error dialog, token requests, follow and like commands, the
 * share chooser, the clipboard and reloads, and many of them answer the page with sendToJs, using
 * the effect's jsonId. Iris events pass token ids back to the view model and, for forced tokens,
 * to the page.
 */
package com.sysabex.bip.ui.saac.discover

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sysabex.bip.R
import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.iris.ui.IrisForceTokenReceived
import com.sysabex.bip.iris.ui.IrisTokenError
import com.sysabex.bip.iris.ui.IrisTokenReceived
import com.sysabex.bip.iris.ui.IrisViewModel
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.ui.base.DiscoverBaseWebViewFragment
import com.sysabex.bip.ui.navigation.NavigationCallbacks
import com.sysabex.bip.ui.saac.discover.item.ActionSheetParticipantCompanion
import com.sysabex.bip.ui.saac.discover.item.DiscoverJsInterface
import com.sysabex.bip.ui.saac.discover.item.DiscoverReActionsModel
import com.sysabex.bip.ui.saac.discover.item.JsCommands
import com.sysabex.bip.ui.saac.newdiscover.model.CommandModel
import com.sysabex.bip.ui.settings.BrowserActivity
import com.sysabex.bip.ui.settings.BrowserLauncher
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import dagger.Lazy
import javax.inject.Inject

/**
 * Most NavigationCallbacks and header overrides below return fixed values or do nothing; the real
 * work is in onViewCreated, the two flow handlers and the URL and back handling.
 */
class DiscoverFragment : DiscoverBaseWebViewFragment(), NavigationCallbacks,
    ActionSheetParticipantCompanion {

    /**
     * This field is set by the inject call in onViewCreated, and both view-model delegates read it
     * on first access. Reading either view model before that call would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The tracker is wrapped in Dagger's Lazy, so it is only created on the first get() in
     * onViewCreated.
     */
    @Inject
    lateinit var adjustAnalyticsLazy: Lazy<AnalyticsTracker>

    private val irisViewModel by viewModels<IrisViewModel> {
        viewModelFactory
    }

    override fun getToolbarBackgroundAttr(): Int {
        return R.attr.themeHeaderBackground
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun getTitleRes(): Int {
        return R.string.discover
    }

    override fun getHeaderBackgroundAttr(): Int {
        return R.attr.themeHeaderBackground
    }

    override fun getHeaderDividerColor(): Int {
        return R.attr.themeHeaderDividerColor
    }

    override fun getHeaderLogoAttr(): Int {
        return R.attr.themeStyleHeaderLogoDrawable
    }

    override fun getHeaderText(): String? {
        return null
    }

    override fun isItemLocked(i: Int): Boolean {
        return false
    }

    override fun onActionButtonClicked(btn: View) {

    }

    override fun getNestedFragment(): Fragment? {
        return null
    }

    override fun getHeaderMenuItems(): List<Any> {
        return ArrayList()
    }

    /**
     * Each element is cast to FloatingActionButton, so the list must hold only FABs; any other
     * element throws ClassCastException.
     */
    override fun hideButtons(buttons: java.util.ArrayList<*>) {
        buttons.forEach {
            (it as FloatingActionButton).visibility = View.GONE
        }
    }

    override fun onAttachContext(context: Context) {

    }

    override fun onViewAttached(view: View) {

    }

    /**
     * This field is non-null while the connection-error dialog is up, which keeps ShowError from
     * stacking a second dialog. It is reset through the fragment result listener registered in
     * onViewCreated.
     */
    var errorDialog: BipFragmentDialog? = null


    override fun onDestroy() {
        // The dialog is dismissed only while ViewUtils still reports a valid context. An
        // IllegalStateException from dismiss is logged and not rethrown, so super.onDestroy still
        // runs.
        errorDialog?.takeIf { ViewUtils.isContextValid(context, false) }?.run {
            try {
                this.dismiss()
            } catch (e: IllegalStateException) {
                AppLogger.error(TAG, "Dialog is null or activity is gone", e)
            }
        }
        super.onDestroy()
    }

    /**
     * Each time the fragment becomes visible again, the config is reloaded and the page's
     * window.refetch() is called; becoming hidden does nothing extra.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            discoverViewModel.dispatch(LoadConfig)
            sendToJs("javascript:window.refetch()")
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Every page URL change, including a null URL, is passed on as UpdateCookie.
     */
    override fun onPageUrlChanged(url: String?) {
        discoverViewModel.dispatch(UpdateCookie(url))
    }

    override fun onUrlChanged(url: String?) {

    }

    override fun onPageStopped() {

    }

    override fun onPageHidden() {

    }

    override fun onPageShown() {

    }

    val discoverViewModel: DiscoverViewModel by viewModels {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getComponent() as AppComponent4).inject(this)
        discoverViewModel.dispatch(LoadDiscover)
        discoverViewModel.dispatch(LoadConfig)
        collectIrisEventFlow()

        // Every single effect from the view model is routed to handleEffect.
        FlowObserver.observe(
            this,
            discoverViewModel.singleEffectFlow
        ) { effect ->
            handleEffect(effect)
        }


        // If getWebView() returns null, the page gets no JavaScript, no bridge and no custom
        // client. With JavaScript enabled, page scripts can call DiscoverJsInterface as
        // window.Android.
        getWebView()?.apply {
            settings.javaScriptEnabled = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            addJavascriptInterface(DiscoverJsInterface(this@DiscoverFragment), "Android")
            webViewClient = DiscoverWebViewClient(this@DiscoverFragment)
        }

        // The error dialog is built with this same key as its resultKey. Its result clears
        // errorDialog, so the next ShowError can show a fresh dialog.
        setFragmentResultListener(CONNECTION_ERROR_RESULT_KEY) { requestKey, result ->
            errorDialog = null
        }

        // This event is logged every time the view is created, not once per fragment instance.
        adjustAnalyticsLazy.get().logEvent(
            AnalyticsEvent("r87gis", null)
        )

    }

    private fun collectIrisEventFlow() {
        FlowObserver.observe(
            this,
            com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c.H(irisViewModel.eventFlow)
        ) { event ->
            AppLogger.debug(TAG, "effect: $event")

            // Events of any other type are ignored after the debug log.
            when (event) {
                is IrisTokenReceived -> {
                    // A normal token stores the received jsonId and drops any pending force-token
                    // jsonId.
                    discoverViewModel.dispatch(UpdateIrisJsonId(event.jsonId))
                    discoverViewModel.dispatch(ClearForceTokenJsonId)
                }

                is IrisForceTokenReceived -> {
                    // The page request saved earlier in forceTokenJsonId is answered with the
                    // event's jsonId. The force state is then reset, and the event id becomes the
                    // current one. With no pending request, the event is only logged and nothing
                    // reaches the page.
                    val pendingJsonId = event.jsonId
                    val forceTokenJsonId = discoverViewModel.forceTokenJsonId

                    if (forceTokenJsonId != null) {
                        sendJsonIdToJs(forceTokenJsonId, pendingJsonId)
                        discoverViewModel.dispatch(ResetForceToken())
                        discoverViewModel.dispatch(UpdateIrisJsonId(pendingJsonId))
                    } else AppLogger.error(
                        TAG,
                        "handleUiEffect -> forceTokenJsonId is null",
                        null
                    )
                }

                is IrisTokenError -> AppLogger.error(TAG, "getIrisToken error", event.throwable)

                else -> Unit
            }
        }
    }


    /**
     * Effects not matched below fall through to else and are ignored after logging.
     */
    private fun handleEffect(effect: DiscoverSingleEffect) {
        AppLogger.debug(TAG, "effect: $effect")

        when (effect) {
            ConnectionErrorEffect.ShowError -> {
                // While a dialog is tracked, repeated ShowError effects are ignored.
                if (errorDialog == null) {
                    val dialog = BipDialogBuilder2(BipDialogType.Error).apply {
                        messageRes = R.string.internet_connectivity
                        positiveButtonRes = R.string.dialog_btn_ok
                        dismissOnPositive = true
                        resultKey = CONNECTION_ERROR_RESULT_KEY
                    }.build()
                    errorDialog = dialog
                    dialog.showDialog(childFragmentManager, TAG)
                }
            }

            // Hiding is handed to ConnectionErrorHelper; errorDialog itself is not cleared here.
            ConnectionErrorEffect.HideError -> ConnectionErrorHelper.dismiss(
                context,
                compositeDisposable,
                null,
            )

            is GetIrisToken, is GetIrisAccount -> {
                // One call serves both effects; the flag is true only for GetIrisAccount.
                irisViewModel.getIrisToken(effect is GetIrisAccount)
            }

            is CheckLike -> {
                // Only isInitialCheck == true triggers a CheckLikeStatus lookup; null or false
                // answers the page at once with discoverOwnerId. A null jsonId goes to
                // onJsonIdMissing.
                effect.jsonId?.let {
                    if (effect.isInitialCheck == true) {
                        discoverViewModel.dispatch(CheckLikeStatus(it))
                    } else {
                        sendJsonIdToJs(it, discoverViewModel.discoverOwnerId)
                    }
                } ?: onJsonIdMissing()

            }

            is Follow -> {
                // Follow and UnFollow share handleFollowCommand and differ only in the command
                // constant.
                handleFollowCommand(
                    effect.id,
                    effect.isAnonymous,
                    CommandModel.FOLLOW
                )
            }

            is UnFollow -> {
                handleFollowCommand(
                    effect.id,
                    effect.isAnonymous,
                    CommandModel.UNFOLLOW
                )
            }

            is Like -> {
                handleLikeCommand(
                    effect.jsonId,
                    effect.isAnonymous,
                    effect.action,
                    effect.likedCount,
                    false,
                )
            }

            is CheckFollowing -> {
                // Here the jsonId is only checked for presence; GetFollowingState itself carries
                // no id.
                effect.jsonId?.let {
                    discoverViewModel.dispatch(GetFollowingState)
                } ?: onJsonIdMissing()
            }

            is GetShareActionSheet -> {
                openShareActionSheet(effect.jsonId, effect.postInfo)
            }

            is SharePost -> {
                // The page receives a success callback as soon as the chooser starts, whatever the
                // user then picks.
                effect.jsonId?.let { jsonId ->
                    val sendIntent: Intent =
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, effect.message)
                        }

                    val shareIntent = Intent.createChooser(sendIntent, effect.title)
                    startActivity(shareIntent)
                    sendToJs(JsCommands.buildCallback(jsonId, true, null))
                } ?: onJsonIdMissing()
            }

            is CopyLink -> {
                // The link is placed on the clipboard and the page is told whether that succeeded.
                effect.jsonId?.let { jsonId ->
                    AppLogger.info("DiscoverBaseWebViewFragment", effect.link)
                    // If the fragment has no context, clipboard is null, nothing is copied and the
                    // callback reports false.
                    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText("link", effect.link))
                    sendToJs(JsCommands.buildCallback(jsonId, clipboard != null, null))
                } ?: onJsonIdMissing()

            }

            is ReloadWebView -> {
                // Reloading always returns to discoverMainUrl, not to the page currently shown;
                // the RE_LOAD branch below does the same.
                getWebView()?.run {
                    loadUrl(discoverViewModel.discoverMainUrl)
                }
            }

            is ReloadWithAction -> {
                // Action values other than RE_LOAD and RE_FETCH are ignored.
                when (effect.action) {
                    DiscoverReActionsModel.RE_LOAD -> {
                        getWebView()?.run {
                            loadUrl(discoverViewModel.discoverMainUrl)
                        }
                    }

                    DiscoverReActionsModel.RE_FETCH -> {
                        sendToJs("javascript:window.refetch()")
                    }

                    else -> Unit
                }
            }

            else -> Unit
        }
    }

    override fun onResume() {
        // SetCollecting(false) is dispatched on every resume, before the superclass resume runs.
        discoverViewModel.dispatch(SetCollecting(false))

        super.onResume()
    }

    /**
     * Back is consumed only while the WebView has history. With no history, or no WebView, false
     * is returned so the caller handles the press.
     */
    override fun handleBackPressed(): Boolean {
        val webView = getWebView()
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    // TradingView links open in the in-app browser; other URLs go through safeOpenInApp.
    fun handleUrlLoading(url: String?, view: WebView?): Boolean {
        if ("tr.tradingview.com" == url?.let { Uri.parse(it).host }) {
            view?.stopLoading()
            url?.apply {
                BrowserLauncher.launchActivity(activity as FragmentActivity, BrowserActivity.Type.TRADING_VIEW, this)
            } ?: run {
                AppLogger.warn(TAG, "tradingView Url is null")
            }
            return true
        }
        // Every other URL is handed to safeOpenInApp and reported as handled. false is returned
        // only when that call throws NullPointerException, which is logged.
        try {
            safeOpenInApp(url, false)
            return true
        } catch (e: NullPointerException) {
            AppLogger.error(TAG, "Cannot open url via safeOpenInApp", e)
            return false
        }
    }

    /**
     * The activity is held in portrait while locked and set to FULL_USER otherwise; nothing
     * changes if hostActivity is null.
     */
    override fun setOrientationLocked(isLocked: Boolean) {
        hostActivity?.requestedOrientation =
            if (isLocked) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    companion object {
        private const val TAG = "DiscoverFragment"
        /**
         * This key links the dialog's resultKey to the result listener set up in onViewCreated.
         */
        private const val CONNECTION_ERROR_RESULT_KEY = "CONNECTION_ERROR_RESULT_KEY"
    }
}
