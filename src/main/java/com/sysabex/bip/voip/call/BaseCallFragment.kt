/*
 * Base fragment for call screens that binds the shared call views in onViewCreated and then drives
 * them from the view model's callStateManager.stateFlow. Three collectors split that flow: the
 * controls state rewrites the control adapter's items and the back button, the call state and
 * duration run the chronometer, and the contact info sets the shown name. Subclasses supply the
 * view model and screen navigation, and can change the control mapping, effect handling and hooks.
 * The lateinit views are assigned before any collector starts, so helpers that touch them are only
 * safe from onViewCreated onward.
 */
package com.sysabex.bip.voip.call

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sysabex.bip.R
import com.sysabex.bip.data.PhoneNumberUtils
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.base.BipFragment
import com.sysabex.bip.voip.call.viewmodel.BaseCallViewModel
import com.sysabex.bip.voip.call.viewmodel.CallControlsState
import com.sysabex.bip.voip.call.viewmodel.CallEffect
import com.sysabex.bip.voip.call.viewmodel.CallEffects
import com.sysabex.bip.voip.call.viewmodel.ShowCallDialogEffect
import com.sysabex.bip.voip.impl.incoming.control.CallControlItem
import com.sysabex.bip.voip.impl.incoming.control.CallControlType
import com.sysabex.bip.voip.impl.incoming.control.CallControlView
import com.sysabex.bip.voip.managers.CameraManager
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.ui.dialogs.ToastDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import org.linphone.core.Call

/**
 * Abstract base class for call screens.
 * Implements shared UI logic, including state management for call controls.
 */
abstract class BaseCallFragment<VM : BaseCallViewModel> : BipFragment() {

    protected abstract fun setupCallUi()

    protected abstract fun openCallScreen()

    abstract fun getViewModel(): VM

    protected open val logTag: String = "BaseCallFragment"

    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Guards openCamera so the camera is set up at most once; it stays false if no front camera
     * was found, which lets a later call retry.
     */
    protected var cameraOpened = false
    protected lateinit var callControlView: CallControlView
    protected lateinit var callChronometer: Chronometer
    protected lateinit var displayNameTextView: TextView
    protected lateinit var backButtonImageView: ImageView
    protected lateinit var callSecureLabel: TextView
    protected lateinit var cameraView: FrameLayout
    protected lateinit var filterView: FrameLayout

    protected open fun onCallControlsReady() {
        // override in subclasses
    }

    protected open fun onCallStateReset() {
        // override in subclasses
    }

    protected open fun onCallViewDestroyed() {
        // override in subclasses
    }

    protected open fun onCallEstablished() {
        // override in subclasses
    }

    protected open fun onCallDurationCompleted() {
        // override in subclasses
    }

    /**
     * Clears the text as well as stopping, so a paused call shows no frozen duration.
     */
    protected open fun stopCallTimer() {
        callChronometer.stop()
        callChronometer.text = ""
    }

    /**
     * Each pair maps one control type to a function that rewrites that item from the current
     * controls state. Types with no entry keep their item unchanged. For example, isMicMuted =
     * true makes the mic item activated and gives it the unmute description. If an override
     * returns the same type twice, the later pair wins when the array is turned into a map.
     */
    protected open fun buildControlStateChanges(
        controls: CallControlsState
    ): Array<Pair<CallControlType, (CallControlItem) -> CallControlItem>> {
        return arrayOf(
            CallControlType.MIC to { item: CallControlItem ->
                item.copy(
                    contentDescriptionRes = if (controls.isMicMuted) R.string.audioCallUnmuteBtnDesc else R.string.audioCallMuteBtnDesc,
                    isActivated = controls.isMicMuted,
                    isEnabled = controls.isMicEnabled
                )
            },
            CallControlType.VIDEO to { item: CallControlItem ->
                item.copy(
                    isActivated = controls.isVideoActive,
                    isEnabled = controls.isVideoEnabled
                )
            },
            CallControlType.BLUETOOTH to { item: CallControlItem ->
                item.copy(
                    isActivated = controls.isBluetoothActive,
                    isEnabled = controls.isBluetoothEnabled,
                )
            },
        )
    }

    /**
     * Effects not matched here are ignored. EndCall finishes the hosting activity rather than only
     * this fragment.
     */
    protected open fun handleEffect(effect: CallEffect) {
        when (effect) {
            CallEffects.EndCall ->
                ViewUtils.finishActivity(activity)

            is ShowCallDialogEffect ->
                ToastDialog(requireContext(), effect.dialogId, effect.extras).show()
        }
    }

    protected fun openCamera() {
        if (cameraOpened) return
        val camManager = CameraManager.getInstance()
        val controller = camManager.getCameraController(this)

        // Only a non-null result from d() leads to e() being given both frames and the opened flag
        // being set; the result is logged either way.
        val isFrontCamAvailable = controller.d() != null
        if (isFrontCamAvailable) {
            controller.e(cameraView, filterView)
            cameraOpened = true
        }
        AppLogger.info(logTag, "openCamera => isFrontCamAvailable: $isFrontCamAvailable")
    }

    /**
     * The anonymous check needs an attached activity for the string lookup. When the fragment is
     * detached, the raw name is kept, and null becomes empty text.
     */
    protected open fun setProfileName(name: String?) {
        AppLogger.info(logTag, "setProfileInfoName: $name")

        var displayName = name
        val activity = activity
        if (activity != null && PhoneNumberUtils.isAnonymous(displayName)) {
            displayName = activity.getString(R.string.unknown_number)
        }

        displayNameTextView.text = displayName ?: ""
    }

    protected open fun setupCallControls() {
        callControlView.apply {
            // The callback gets the same view model as the observers below, so control taps and
            // state updates go through one instance.
            callControlCallback = CallControlCallback(viewModel = getViewModel())
            setLifecycleOwner(viewLifecycleOwner)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        callChronometer = view.findViewById(R.id.callChronometer)
        callControlView = view.findViewById(R.id.callControls)
        displayNameTextView = view.findViewById(R.id.displayName)
        backButtonImageView = view.findViewById(R.id.backButton)
        callSecureLabel = view.findViewById(R.id.callSecureLabel)
        cameraView = view.findViewById(R.id.cameraView)
        filterView = view.findViewById(R.id.filterView)

        // distinctUntilChanged on the controls part means changes elsewhere in the call state do
        // not resubmit the adapter items.
        FlowObserver.observe(
            this,
            getViewModel().callStateManager
                .stateFlow
                .map { state -> state.controls }
                .distinctUntilChanged(),
        ) { controls ->
            with(callControlView) {
                val changes = buildControlStateChanges(controls)
                // When no adapter is set yet, only this item update is skipped; the back button
                // lines after the with block still run.
                val adapter = adapter ?: return@with

                val changeMap: Map<CallControlType, (CallControlItem) -> CallControlItem> =
                    changes.toMap()

                val updatedList = adapter.items.map { item ->
                    changeMap[item.type]
                        ?.invoke(item)
                        ?: item
                }

                adapter.submitItems(updatedList)
            }
            backButtonImageView.isEnabled = controls.isBackEnabled
            // The alpha dims a disabled back button to 0.2 and shows an enabled one at 0.8.
            backButtonImageView.alpha = if (controls.isBackEnabled) 0.8f else 0.2f
        }

        // The key pairs callState with the call's duration, so identical re-emissions do not reset
        // the chronometer. The branch below switches on call?.state, not on that key.
        getViewModel().callStateManager.stateFlow
            .distinctUntilChangedBy { state -> state.callState to state.call?.duration }
            .onEach { state ->

                val call = state.call

                AppLogger.debug(
                    logTag,
                    "updateChronometer; isVisible: ${callChronometer.visibility == View.VISIBLE}; observeCallState: ${call?.state}",
                )

                when (call?.state) {
                    // An update mid-call (such as a video change) keeps the call's timer running.
                    Call.State.StreamsRunning,
                    Call.State.Updating,
                    -> {
                        // Chronometer counts from base, so the base is moved back by the call's
                        // duration in seconds. A 65-second call sets base to now minus 65000 ms,
                        // and the display resumes at 01:05 instead of restarting at zero.
                        callChronometer.base =
                            SystemClock.elapsedRealtime() - (call.duration * 1000L)
                        callChronometer.start()
                    }

                    Call.State.Paused -> {
                        stopCallTimer()
                    }

                    // The text is overwritten without stopping the chronometer, so it may replace
                    // this label on its next tick.
                    Call.State.PausedByRemote,
                    Call.State.Pausing,
                    -> {
                        callChronometer.text = getString(R.string.reconnecting)
                    }

                    Call.State.OutgoingRinging,
                    Call.State.IncomingReceived,
                    -> {
                        callChronometer.text = getString(R.string.ringing_uppercase)
                    }

                    // A missing call is treated like call setup and shows the calling text.
                    Call.State.Idle,
                    Call.State.Connected,
                    null,
                    -> {
                        callChronometer.stop()
                        callChronometer.text = getString(R.string.calling)
                    }

                    Call.State.Error,
                    Call.State.End,
                    Call.State.Released,
                    Call.State.Referred,
                    -> {
                        callChronometer.stop()
                        callChronometer.text = getString(R.string.call_ended)
                    }

                    else -> {
                        callChronometer.stop()
                        callChronometer.text = ""
                    }
                }
            }.onCompletion {
                // This runs when collection ends, including when the view lifecycle scope is
                // cancelled as the view is destroyed.
                onCallDurationCompleted()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs after the controls collector is registered and before the name collector starts.
        setupCallControls()

        // The name is only reapplied when contactInfo changes; a null info passes a null name.
        getViewModel().callStateManager.stateFlow
            .map { it.contactInfo }
            .distinctUntilChanged()
            .onEach { info ->
                setProfileName(info?.displayName)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        backButtonImageView.setOnClickListener {
            openCallScreen()
        }
    }
}
