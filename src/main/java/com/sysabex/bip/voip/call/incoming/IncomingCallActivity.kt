/*
 * Full-screen activity for a ringing call that hosts an audio or video fragment, chosen from the
 * view model's current UI state and the intent extras. The view model is built from an injected
 * factory and receives user and lifecycle actions through submitAction. Its one-off events drive
 * navigation, finishing, or calls into the hosted BaseIncomingCallFragment. Dependencies come from
 * the activity component in onCreate before anything reads the view model, and pausing or
 * destroying the screen is also reported to the view model.
 */
package com.sysabex.bip.voip.call.incoming

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponent3
import com.sysabex.bip.di.AppModule
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.ActivityComponentLocator
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.utils.IncomingCallFragmentFactory
import com.sysabex.bip.voip.CallNotificationsActionService
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.activities.BasePhoneActivity
import com.sysabex.bip.voip.call.activities.CallEndedShowReasonActivity
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallAction
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallEvent
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallIntent
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallUiState
import com.sysabex.bip.voip.impl.ui.models.incoming.StopRingingAction
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ServiceStarter
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.permission.PermissionManager
import kotlinx.coroutines.launch

internal class IncomingCallActivity : BasePhoneActivity() {
    public companion object {
        /**
         * Asks CallNotificationsActionService to stop the call notification by starting it with a
         * dedicated action string; the last argument is a label passed to ServiceStarter.
         */
        public fun sendStopCallNotificationAction(activity: IncomingCallActivity) {
            AppLogger.log("IncomingCallActivity", "sendStopCallNotificationAction")
            val intent = Intent(activity, CallNotificationsActionService::class.java)
            intent.action = "action.stop.call.notification"
            ServiceStarter.startService(activity, intent, "sendStopCallNotificationAction")
        }
    }

    /**
     * Set in onCreate from the app component; it must be assigned before viewModel is first read,
     * because the lazy factoryProducer returns this lateinit field and would throw
     * UninitializedPropertyAccessException otherwise.
     */
    public lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: IncomingCallViewModel by viewModels(
        factoryProducer = fun (): ViewModelProvider.Factory {
            return this.viewModelFactory
        }
    )

    /**
     * Both extras default to false when absent; only the fragment type depends on isVideoCall.
     */
    override fun createFragment(): Fragment {
        if (this.isVideoCall()) {
            return IncomingCallFragmentFactory.createVideoFragment(
                getIntent().getBooleanExtra("extra.p2p.call.state", false),
                getIntent().getBooleanExtra("extra.is.call.accepted.from.notification", false)
            )
        } else {
            return IncomingCallFragmentFactory.createAudioFragment(
                getIntent().getBooleanExtra("extra.p2p.call.state", false),
                getIntent().getBooleanExtra("extra.is.call.accepted.from.notification", false)
            )
        }
    }

    /**
     * The tag follows the same isVideoCall test as createFragment, so the two agree as long as the
     * UI state has not changed between the calls.
     */
    override fun getFragmentTag(): String {
        var tag: String
        if (this.isVideoCall()) {
            tag = "VideoIncomingCallFragment"
        } else {
            tag = "AudioIncomingCallFragment"
        }

        return tag
    }

    /**
     * The state must be an IncomingCallUiState or the cast throws. The explicit flag wins, and
     * when it is null the fallback is used; when both are null the call counts as audio. Example:
     * flag null and fallback true gives video.
     */
    private fun isVideoCall(): Boolean {
        val uiState = this.viewModel.state.value as IncomingCallUiState
        val videoCallFlag = uiState.videoCallFlag
        if (videoCallFlag == null) {
            val fallback = uiState.videoCallFallback
            if (fallback != null) {
                return fallback
            } else {
                return false
            }
        } else {
            return videoCallFlag
        }
    }

    /** The ringing call ended while its content (IncomingCallFragment) showed it: the screen closes. */
    public fun onCallEnded() {
        ViewUtils.finishActivity(this)
    }

    public fun submitAction(action: IncomingCallIntent) {
        this.viewModel.submitAction(action)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that anything reached from the base class's
        // onCreate, and any later read of viewModel, finds these fields already set.
        val component = ActivityComponentLocator.locate(this) as AppComponent3
        (this as BasePhoneActivity).voipProvider = AppModule.provide(component.appComponent.context)
        // DoubleCheck.lazy defers creating the call state object until its first use and then
        // reuses that single instance.
        this.callStateProvider = dagger.internal.DoubleCheck.lazy(component.appComponent.callStateFactory)
        this.viewModelFactory = component.appComponent.viewModelFactory()
        super<BasePhoneActivity>.onCreate(savedInstanceState)
        AppLogger.log("IncomingCallActivity", "onCreate")
        CallAddressUtil.configureWindow(getWindow(), true)
        // The stop-notification request waits until the activity reaches STARTED, and it is sent
        // only when the launching intent carried the stop flag set to true.
        lifecycleScope.launch {
            lifecycle.withStarted {
                if (intent?.getBooleanExtra("extra.p2p.stop.call.notification.key", false) == true) {
                    sendStopCallNotificationAction(this@IncomingCallActivity)
                }
            }
        }
        // Each event from uiEffects maps to one UI reaction; any other event is ignored.
        FlowObserver.observe(this, this.viewModel.uiEffects) { event ->
            when (event) {
                IncomingCallEvent.SHOW_CALL_ENDED_REASON -> {
                    val intent = Intent(this@IncomingCallActivity, CallEndedShowReasonActivity::class.java)
                    intent.putExtra("com.sysabex.bip.voip.incall.is_outgoing_call", true)
                    // CLEAR_TOP brings forward an existing instance of the reason screen by
                    // removing the activities above it, instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    this@IncomingCallActivity.startActivity(intent)
                }

                IncomingCallEvent.FINISH -> {
                    this@IncomingCallActivity.finish()
                }

                IncomingCallEvent.CLOSE_SCREEN -> {
                    ViewUtils.finishActivity(this@IncomingCallActivity)
                }

                IncomingCallEvent.OPEN_BIP_ACTIVITY -> {
                    AppLogger.log("IncomingCallActivity", "leadUserToBiPActivity called")
                    val intent = Intent(this@IncomingCallActivity, BiPActivity::class.java)
                    // This flag combination reuses a BiPActivity already at the top of its task
                    // instead of stacking a new one, and this screen is finished right after.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    this@IncomingCallActivity.startActivity(intent)
                    ViewUtils.finishActivity(this@IncomingCallActivity)
                }

                // The safe cast means nothing happens if the container holds no fragment or holds
                // a fragment of another type.
                IncomingCallEvent.STOP_RINGING -> {
                    (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? BaseIncomingCallFragment)
                        ?.handleStopRinging()
                }

                IncomingCallEvent.CALL_ACCEPTED -> {
                    (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? BaseIncomingCallFragment)
                        ?.handleCallAccepted()
                }

                else -> Unit
            }
        }
        CallManager.incomingCallVisible = false
    }

    public override fun onDestroy() {
        // StopRingingAction is submitted after the base class's onDestroy, so the view model hears
        // of it each time this screen is destroyed.
        super<BasePhoneActivity>.onDestroy()
        AppLogger.log("IncomingCallActivity", "onDestroy")
        this.submitAction(StopRingingAction())
    }

    // The back key is swallowed; volume and power keys silence the ringtone while it is ringing.
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true marks the key as handled. Example: VOLUME_DOWN while isRinging is false
        // goes to the base class; while the call is ringing, the key only submits STOP_RINGING.
        return if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_POWER) {
                super<BasePhoneActivity>.onKeyDown(keyCode, event)
            } else {
                val uiState = this.viewModel.state.value as IncomingCallUiState
                if (uiState.isRinging) {
                    AppLogger.log("IncomingCallActivity", "onKeyDown=>stop ringing")
                    this.submitAction(IncomingCallAction.STOP_RINGING)
                    true
                } else {
                    super<BasePhoneActivity>.onKeyDown(keyCode, event)
                }
            }
        } else {
            true
        }
    }

    /**
     * The view model learns of the pause only after the base class has paused.
     */
    public override fun onPause() {
        AppLogger.log("IncomingCallActivity", "onPause")
        super.onPause()
        this.submitAction(IncomingCallAction.PAUSE)
    }

    /**
     * A fresh PermissionManager handles each result, after the base class has seen it.
     */
    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        PermissionManager(this)
            .handleResult(requestCode, permissions, grantResults)
    }
}
