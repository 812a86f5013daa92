/*
 * Drives the audio call screen by forwarding lifecycle and screen events to AudioCallViewModel as
 * CallActions and by reacting to the CallEffects the view model emits on its public effects flow.
 * The call controls are laid out in setupCallControls from a snapshot of the current ui state, and
 * later updates reach them through the SPEAKER and DIAL_PAD entries added in
 * buildControlStateChanges. In onViewCreated, two collectors on the call state manager's uiState
 * switch the secure group, the two avatars and the status banner. The dial pad slides in and out
 * under a flag that blocks overlapping animations. The binding is set in onCreateView and must
 * exist before any effect that touches a view is handled.
 */
package com.sysabex.bip.voip.call

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c
import com.sysabex.bip.R
import com.sysabex.bip.databinding.ViewCallVideoRequestInProgressBinding
import com.sysabex.bip.databinding.VoipFragmentVoicecallBinding
import com.sysabex.bip.di.AppComponent3
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.ActivityComponentLocator
import com.sysabex.bip.voip.api.domain.models.CallType
import com.sysabex.bip.voip.call.viewmodel.AudioCallViewModel
import com.sysabex.bip.voip.call.viewmodel.CallActions
import com.sysabex.bip.voip.call.viewmodel.CallControlsState
import com.sysabex.bip.voip.call.viewmodel.CallEffect
import com.sysabex.bip.voip.call.viewmodel.CallEffects
import com.sysabex.bip.voip.call.viewmodel.SetMsisdnAction
import com.sysabex.bip.voip.impl.R as VoipImplR
import com.sysabex.bip.voip.impl.incoming.control.CallControlItem
import com.sysabex.bip.voip.impl.incoming.control.CallControlType
import com.sysabex.bip.voip.managers.CameraManager
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.permission.PermissionManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import org.linphone.core.Call

class AudioCallFragment : BaseCallFragment<AudioCallViewModel>(), CallScreenListener {

    companion object {
        /**
         * Computed once, when the companion object first loads; onViewCreated uses it to start the
         * status container 10 dp lower than its laid-out position.
         */
        private val slideOffsetPx = ViewUtils.dpToPx(10f)
    }

    override val logTag = "AudioCallFragment"

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException;
     * after onDestroyView it still refers to the old view hierarchy.
     */
    lateinit var binding : VoipFragmentVoicecallBinding

    /**
     * Created lazily on first access with viewModelFactory, which onAttach assigns, so the first
     * access must come after onAttach.
     */
    private val viewModelDelegate: AudioCallViewModel by viewModels { viewModelFactory }
    override fun getViewModel(): AudioCallViewModel = viewModelDelegate

    private var slideInAnimation: Animation? = null
    private var slideOutAnimation: Animation? = null
    /**
     * Set to true while either dial pad slide runs and back to false when it ends; ToggleDialpad
     * ignores requests while it is set, so a second toggle cannot restart or cut off a running
     * slide.
     */
    private var animationLocked = false

    /**
     * Registered when the fragment is constructed, as the result API requires before the fragment
     * is created; the callback ignores the result, so nothing in this fragment reacts when the
     * permission screen returns.
     */
    private val callPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }

    override fun buildControlStateChanges(controls: CallControlsState):
            Array<Pair<CallControlType, (CallControlItem) -> CallControlItem>> {
        val baseChanges = super.buildControlStateChanges(controls)
        // Each entry pairs a control type with a function that returns an updated copy of its
        // item; the speaker shows the bluetooth icon whenever a bluetooth device is connected and
        // the speaker icon otherwise.
        val extraChanges = arrayOf(
            CallControlType.SPEAKER to { item: CallControlItem ->
                item.copy(
                    iconRes = if (controls.isBluetoothConnected) VoipImplR.drawable.ic_voip_call_bluetooth
                              else VoipImplR.drawable.ic_voip_call_speaker,
                    isEnabled = controls.speakerEnabled,
                    isActivated = controls.isSpeakerActive
                )
            },
            CallControlType.DIAL_PAD to { item: CallControlItem ->
                item.copy(
                    isEnabled = controls.isDialPadEnabled,
                    isActivated = controls.isDialPadActive
                )
            }
        )
        // The extra entries come after the base entries in the returned array.
        return baseChanges + extraChanges
    }

    override fun handleEffect(effect: CallEffect) {
        when (effect) {
            CallEffects.DisableCameraControl ->
                binding.callControls.setItemEnabled(CallControlType.CAMERA, false)

            // Casts the host activity to InCallActivity; any other host throws ClassCastException.
            CallEffects.ShowAudioSourceDialog ->
                (requireActivity() as InCallActivity).showAudioSourceDialog()

            CallEffects.ShowSwitchToVideoDialog ->
                (requireActivity() as InCallActivity).showSwitchToVideoDialog()

            CallEffects.CheckCameraPermission -> {
                // With the camera permission already held, the view model hears only
                // CameraPermissionGranted; otherwise it first hears CameraPermissionRequested, and
                // then the permission activity is started with this action string and CLEAR_TOP.
                if (PermissionManager.hasPermissions(context, Manifest.permission.CAMERA)) {
                    getViewModel().submitAction(CallActions.CameraPermissionGranted)
                } else {
                    getViewModel().submitAction(CallActions.CameraPermissionRequested)
                    Intent(activity, CallPermissionActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        action = "OUTGOING_VIDEO_REQUEST_CAMERA_PERMISSION_REQUEST_ACTION"
                        callPermissionLauncher.launch(this)
                    }
                }
            }

            CallEffects.SelectVideoControl -> binding.callControls.selectItem(CallControlType.VIDEO)

            CallEffects.ToggleDialpad -> {
                // A visible dial pad only starts its slide-out here, and that animation's listener
                // hides it at the end. A hidden dial pad is made visible before the slide-in so
                // the animation can be seen. Both branches do nothing while animationLocked is
                // set.
                if (ViewUtils.isViewVisible(binding.dialpadLayout.root)) {
                    if (!animationLocked) binding.dialpadLayout.root.startAnimation(slideOutAnimation)
                } else {
                    if (!animationLocked) {
                        binding.dialpadLayout.root.isVisible = true
                        binding.dialpadLayout.root.startAnimation(slideInAnimation)
                    }
                }
            }

            CallEffects.OpenCamera -> {
                // The camera opens only when both the record audio and camera permissions are
                // held; otherwise the effect is dropped and the camera views keep their current
                // visibility.
                if (PermissionManager.hasPermissions(
                        activity,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                    )
                ) {
                    ViewUtils.setVisibleOrGone(true, binding.cameraView, binding.filterView)

                    openCamera()
                }
            }

            CallEffects.CloseCamera -> {
                // Hides the preview views, clears the cameraOpened flag kept by the base class and
                // stops the camera through the CameraManager singleton.
                ViewUtils.setVisibleOrGone(false, binding.cameraView, binding.filterView)
                cameraOpened = false
                CameraManager
                    .getInstance().stopCamera()
            }

            else -> super.handleEffect(effect)
        }
    }

    override fun stopCallTimer() {
        callChronometer.stop()
        // Stopping the chronometer freezes its count, and the on-hold text then replaces the
        // elapsed time on screen.
        callChronometer.text = getString(R.string.call_on_hold)
    }

    override fun onCallStateReset() {
        getViewModel().submitAction(CallActions.ResetCallState)
    }

    /** The back button: the app's main screen over the call (the call goes on). */
    override fun openCallScreen() {
        // No intent flags are set, so whether a new main activity instance is created depends on
        // its launch mode in the manifest.
        startActivity(Intent(requireContext(), com.sysabex.bip.ui.main.BiPActivity::class.java).putExtra("EXTRA_WITH_FRAGMENT_ID", 0))
    }

    override fun setupCallUi() {
        getViewModel().submitAction(CallActions.SetupCallUi)
    }

    override fun onCallViewDestroyed() {
        getViewModel().submitAction(CallActions.CallViewDestroyed)
    }

    override fun bindCallState() {
        getViewModel().submitAction(CallActions.BindCallState)
    }

    override fun setupCallControls() {
        super.setupCallControls()

        // The controls are read once from the current ui state; later changes arrive through
        // buildControlStateChanges.
        val controls = getViewModel().callStateManager.uiState.value.controls
        // Network calls get speaker, mic, dial pad and hang-up controls in one row, with the first
        // three starting inactive. Other calls get speaker, video, mic and hang-up, with video and
        // mic starting from the snapshot's isVideoActive and isMicActive.
        if (getViewModel().callStateManager.uiState.value.callType == CallType.NETWORK_CALL) {
            binding.callControls.rowCount = 1
            binding.callControls.setItems(listOf(
                c.p(binding.callControls, CallControlType.SPEAKER, false, false),
                c.p(binding.callControls, CallControlType.MIC, false, false),
                c.p(binding.callControls, CallControlType.DIAL_PAD, false, false),
                c.p(binding.callControls, CallControlType.HANGUP, true, false)
            ))
            c.t(binding.callControls, false)
        }
        else {
            binding.callControls.rowCount = 1
            binding.callControls.setItems(listOf(
                c.p(binding.callControls, CallControlType.SPEAKER, true, false),
                c.p(binding.callControls, CallControlType.VIDEO, controls.isVideoActive, false),
                c.p(binding.callControls, CallControlType.MIC, controls.isMicActive, false),
                c.p(binding.callControls, CallControlType.HANGUP, true, false)
            ))
            c.t(binding.callControls, false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val appComponent = ActivityComponentLocator.getComponent(context)
        // Casts the located component to AppComponent3, which throws if the activity provides a
        // different component type.
        viewModelFactory = (appComponent as AppComponent3).appComponent.viewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = VoipFragmentVoicecallBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Release the call controls' callback and tracked views
        binding.callControls.callControlCallback = null
        // Done after the base teardown so the controls view stops calling back into this fragment
        // and drops the views it tracked from the destroyed hierarchy.
        binding.callControls
            .animatedViews
            .clear()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info(logTag, "onResume")

        // The argument may be absent; a null number is passed to the view model as it is.
        val msisdnForBipCall = arguments?.getString("msisdnForBipCall")
        getViewModel().submitAction(SetMsisdnAction(msisdnForBipCall))

        val contextActivity = requireActivity()

        // Applied on every resume, so returning to this screen restores portrait orientation and
        // lets the screen turn off again.
        contextActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        contextActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Submitted after the msisdn action, so it comes second in the submission order.
        getViewModel().submitAction(CallActions.ScreenResumed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effects are collected through FlowObserver with this fragment as the owner, and each one
        // is dispatched to handleEffect.
        FlowObserver.observe(this, getViewModel().publicUiEffectsFlow) { handleEffect(it) }

        // The status container starts shifted down by slideOffsetPx.
        binding.callStatusContainer.root.translationY = slideOffsetPx.toFloat()

        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.voip_slide_in_bottom_to_top)
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.voip_slide_out_top_to_bottom)

        slideInAnimation?.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animationLocked = true
            }

            override fun onAnimationEnd(animation: Animation) {
                animationLocked = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // When the slide-out ends, the listener releases the lock, hides the dial pad and restores
        // the initial button set, in which only the end call button is visible.
        slideOutAnimation?.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animationLocked = true
            }

            override fun onAnimationEnd(animation: Animation) {
                animationLocked = false
                binding.dialpadLayout.root.isVisible = false
                binding.dialpadLayout.addButton.isVisible = false
                binding.dialpadLayout.callButton.isVisible = false
                binding.dialpadLayout.endCallButton.isVisible = true
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        val dialpadBinding = binding.dialpadLayout

        // Flips the root and all three buttons together: a visible dial pad makes all four gone,
        // and a hidden one makes all four visible, including the add and call buttons.
        dialpadBinding.endCallButton.setOnClickListener { ViewUtils.setVisibleOrGone(
            dialpadBinding.root.isVisible.not(),
            dialpadBinding.root,
            dialpadBinding.addButton,
            dialpadBinding.callButton,
            dialpadBinding.endCallButton,
        ) }

        // Initial dial pad state: the add, delete and call buttons are hidden and only the end
        // call button is shown.
        ViewUtils.setVisibleOrGone(
            false,
            dialpadBinding.addButton,
            dialpadBinding.deleteButton,
            dialpadBinding.callButton,
        )
        ViewUtils.setVisibleOrGone(true, dialpadBinding.endCallButton)

        dialpadBinding.dialpad.setDialpadEditTextWidget(dialpadBinding.dialpadText)

        val callState = getViewModel().callStateManager.uiState
        // The state and call info are paired, and distinctUntilChanged passes a value only when
        // either one changes.
        callState
            .map { it.callState to it.callInfo }
            .distinctUntilChanged()
            .onEach { (state, _) ->
                val isOnHold = CallStateChecks.isRunning(state) || state == Call.State.PausedByRemote
                ViewUtils.setVisibleOrInvisible(isOnHold, binding.callSecureGroup)

                // Unlike isOnHold, this value also counts a local pause. For example, a locally
                // paused call hides the secure group but still shows the active avatar instead of
                // the voice avatar.
                val isActive = CallStateChecks.isRunning(state)
                        || CallStateChecks.isPaused(state)
                        || state == Call.State.PausedByRemote
                AppLogger.info("CallViewModelCompose", "isActive: $isActive")

                val showAvatar = !isActive
                ViewUtils.setVisibleOrGone(showAvatar, binding.ivVoipVoiceAvatar)
                ViewUtils.setVisibleOrGone(isActive, binding.activeCallAvatar)
            }
            .transform { (_, info) -> emit(info.showAvatar to info) }
            .distinctUntilChanged()
            .onEach { (showAvatar, info) ->
                AppLogger.info("AudioCallFragment", "show avatar: $showAvatar $info")
                // After the second distinct step, a repeated showAvatar and info pair is skipped.
                // When info.showAvatar is true the info is applied to the active avatar view, and
                // otherwise to the voice avatar view.
                if (showAvatar) {
                    com.facebook.react.uimanager.d0.i(binding.activeCallAvatar, info)
                } else {
                    com.facebook.react.uimanager.d0.i(binding.ivVoipVoiceAvatar, info)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        val callInfoTextContainerBinding: ViewCallVideoRequestInProgressBinding = binding.callStatusContainer

        // A second collector on the same uiState, also tied to the view lifecycle scope so it
        // stops when the view is destroyed.
        callState
            .map { it.callInfoMessage }
            .distinctUntilChanged()
            .onEach { info ->
                val message = info.message
                callInfoTextContainerBinding.statusText.text = message
                // The banner is shown only for a non-empty message; an empty message hides it and
                // leaves its text empty.
                ViewUtils.setVisibleOrGone(message.isNotEmpty(), binding.callStatusContainer.root)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
