/*
 * Drives the video call screen by forwarding lifecycle moments, surface availability and user
 * actions to VideoCallViewModel as dispatched events, and by rendering slices of its state store
 * onto the view binding. Each state slice is collected in the view lifecycle scope, so every
 * collector stops when the view is destroyed. The camera and remote TextureViews are handed to or
 * taken back from the view model according to the effects it emits. The view model is created
 * lazily from a factory, so onAttach has to run before anything touches it. onDestroyView tells
 * the view model that both surfaces are released before their textures are freed.
 */
package com.sysabex.bip.voip.call

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c
import com.sysabex.bip.R
import com.sysabex.bip.camera.CameraSurfaceListener
import com.sysabex.bip.data.VideoCallClosedEvent
import com.sysabex.bip.data.isPhoneNumber
import com.sysabex.bip.databinding.VoipFragmentVideocallBinding
import com.sysabex.bip.di.AppComponent3
import com.sysabex.bip.image.ImageLoader
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.ActivityComponentLocator
import com.sysabex.bip.voip.call.enums.Rotation
import com.sysabex.bip.voip.call.viewmodel.VideoCallViewModel
import com.sysabex.bip.voip.call.viewmodel.ViewCreatedEffect
import com.sysabex.bip.voip.call.viewmodel.CaptureSurfaceReleasedEffect
import com.sysabex.bip.voip.call.viewmodel.RemoteSurfaceReleasedEffect
import com.sysabex.bip.voip.call.viewmodel.CaptureSurfaceReadyEffect
import com.sysabex.bip.voip.call.viewmodel.RemoteSurfaceReadyEffect
import com.sysabex.bip.voip.call.viewmodel.VideoToggleEffect
import com.sysabex.bip.voip.call.viewmodel.VideoStateChangedEffect
import com.sysabex.bip.voip.call.viewmodel.VideoDirectionChangedEffect
import com.sysabex.bip.voip.call.viewmodel.CallEndedEffect
import com.sysabex.bip.voip.call.viewmodel.VideoLifecycleEvent
import com.sysabex.bip.voip.call.viewmodel.CallControlsState
import com.sysabex.bip.voip.call.viewmodel.CallEffect
import com.sysabex.bip.voip.call.viewmodel.CallControlAction
import com.sysabex.bip.voip.api.domain.models.CallInfo
import com.sysabex.bip.voip.impl.incoming.control.CallControlItem
import com.sysabex.bip.voip.impl.incoming.control.CallControlType
import com.sysabex.bip.voip.managers.CameraManager
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.collectWithLifecycle
import com.sysabex.biputil.rxbus.RxBus
import dagger.internal.DoubleCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlin.time.DurationUnit

/**
 * Passes itself to its touch, surface and orientation listeners and also acts as the
 * VideoCallListener.
 */
class VideoCallFragment : BaseCallFragment<VideoCallViewModel>(), VideoCallListener {

    override val logTag = "VideoCallFragment"

    @get:JvmName("viewModelDelegate")
    private val viewModel by viewModels<VideoCallViewModel> { viewModelFactory }

    /**
     * Assigned in onAttach and read only in onViewCreated, as the fallback source of contact info.
     */
    lateinit var callContactInfoProvider: dagger.Lazy<CallInfo>

    /**
     * Kept so that an earlier listener can be disabled before it is replaced, and so that
     * onDestroy can stop it. It is null before the first view and after destroy.
     */
    private var orientationListener: DeviceOrientationListener? = null

    /**
     * Attached to the remote surface only when a video state change arrives before that surface's
     * texture is available.
     */
    private val surfaceTextureListener = CameraSurfaceListener(this, 1)

    var rotation: Rotation = Rotation.DEFAULT

    override lateinit var binding: VoipFragmentVideocallBinding

    override fun getViewModel(): VideoCallViewModel = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the located component is not an AppComponent3, the cast throws ClassCastException and
        // attaching fails.
        val voipComponent = (ActivityComponentLocator.findComponent(context) as AppComponent3).appComponent
        voipComponent.viewModelFactory().let { factory ->
            viewModelFactory = factory
        }
        // DoubleCheck.lazy makes get() build the CallInfo once and then return that same instance.
        callContactInfoProvider = DoubleCheck.lazy(voipComponent.callContactInfoProvider)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log(logTag, "onCreateView")
        binding = VoipFragmentVideocallBinding.inflate(layoutInflater, container, false)
        // Dispatched before onViewCreated starts any collector on the view model's effects or
        // state.
        viewModel.dispatch(ViewCreatedEffect)
        binding.videoCaptureSurfaceContainer.setOnTouchListener(CardTouchListener(this))
        return binding.root
    }

    /**
     * Mutable and public, starting at 0. Nothing in this class reads or writes them.
     */
    var downX: Float = 0f
    var downY: Float = 0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        com.facebook.react.uimanager.d0.i(binding.callContactAvatar, viewModel.stateStore.state.value.contactInfo)
        collectWithLifecycle(this, viewModel.effects) { effect ->
            handleEffect(effect)
        }

        // This mapping has no distinctUntilChanged, so every state emission sets the mute icon's
        // visibility again, even when the value is unchanged.
        viewModel.stateStore.state.map { it.isMicSelected }.onEach { micSelected ->
            ViewUtils.setVisibleOrGone(micSelected, binding.muteOnVideoCaptureIcon)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A null direction counts as not sending, so the local-video-off icon shows.
        // distinctUntilChanged makes the fade run only on a change, for example once when sending
        // goes from true to false.
        viewModel.stateStore.state.map { it.videoDirection }.map { it?.isSending() == true }.distinctUntilChanged().onEach { sending ->
            setLocalVideoOffVisible(!sending)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.stateStore.state.map { it.callState }.map { it.statusText }.distinctUntilChanged().onEach { statusText ->
            binding.callStatusText.text = statusText
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Hide the controls once the user has been idle for a while
        viewModel.userInteractions.debounce(
            com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.c.C(3, DurationUnit.SECONDS)
        ).onEach {
            // Runs only after interactions have been quiet for the whole window. Each new
            // interaction restarts the wait.
            hideControls()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The listener is registered only while the flow is collected. awaitClose removes it when
        // the view lifecycle scope cancels collection.
        val clicks = callbackFlow {
            binding.clickableSpace.setOnClickListener { trySend(Unit) }
            awaitClose { binding.clickableSpace.setOnClickListener(null) }
        }
        // Several taps in quick succession cause one toggle. For example, taps 100 ms apart
        // produce a single toggle 200 ms after the last tap.
        clicks.debounce(200L)
            .onEach {
                // The controls' current visibility chooses the direction. Showing also reveals the
                // chronometer and labels, and hideControls hides them again.
                if (binding.callControls.visibility == View.VISIBLE) {
                    hideControls()
                } else {
                    setControlsVisible(true)
                    displayControls()
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.stateStore.state.map { it.videoInfo }.distinctUntilChanged().onEach { info ->
            binding.infoText.text = info
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only changes in Bluetooth availability reach the controls view.
        collectWithLifecycle(this, viewModel.stateStore.state.map { it.isBluetoothAvailable }.distinctUntilChanged()) { available ->
            binding.callControls.setBluetoothAvailable(available)
        }

        viewModel.stateStore.state.map { it.snapshot }.distinctUntilChanged().onEach { snapshot ->
            binding.videoSurfaceSnapshot.setImageBitmap(snapshot)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Contact info from state takes precedence over the injected CallInfo. If both are null,
        // no avatar is loaded.
        val contactInfo = viewModel.stateStore.state.value.contactInfo
            ?: callContactInfoProvider.get().contactInfo
        if (contactInfo != null) {
            val request = ImageLoader.load(binding.callContactAvatar, contactInfo.avatarUrl, contactInfo.jid)
            request.signature(contactInfo.avatarKey)
            request.circleCrop = true
            ImageLoader.submit(request, null)
        }
        // Disabling first leaves exactly one active orientation listener when the view is
        // recreated while this fragment instance lives on.
        orientationListener?.disable()
        orientationListener = DeviceOrientationListener(this, activity)
        orientationListener?.enable()
    }

    override fun onDestroy() {
        AppLogger.log(logTag, "onDestroy")
        orientationListener?.disable()
        orientationListener = null
        // Posted in onDestroy rather than onDestroyView, so the event goes out only when the
        // fragment itself is destroyed, not on view teardown alone.
        RxBus.bus.onNext(VideoCallClosedEvent())
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the callback and animatedViews drops references that the controls view holds.
        binding.callControls.callControlCallback = null
        binding.callControls.animatedViews.clear()
        // The view model is told about both releases before the SurfaceTextures are released and
        // the listeners cleared.
        viewModel.dispatch(RemoteSurfaceReleasedEffect(binding.videoSurface))
        viewModel.dispatch(CaptureSurfaceReleasedEffect(binding.videoCaptureSurface))
        binding.videoSurface.apply {
            surfaceTexture?.release()
            this.surfaceTextureListener = null
        }
        binding.videoCaptureSurface.apply {
            surfaceTexture?.release()
            this.surfaceTextureListener = null
        }
        binding.videoCaptureSurfaceContainer.apply {
            setOnTouchListener(null)
            removeAllViews()
        }
    }

    override fun onPause() {
        AppLogger.log(logTag, "onPause")
        // Pause is dispatched before the superclass pauses, and Resume after it resumes, so the
        // view model sees both while the fragment is still resumed.
        viewModel.dispatch(VideoLifecycleEvent.Pause)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(logTag, "onResume")
        viewModel.dispatch(VideoLifecycleEvent.Resume)
    }

    override fun setProfileName(profileName: String?) {
        super.setProfileName(profileName)
        val context = activity
        // A name that looks like a phone number is replaced by the unknown-number string when an
        // activity is present. Without an activity the raw name is shown, and null becomes an
        // empty string.
        val name = if (context != null && isPhoneNumber(profileName)) context.getString(R.string.unknown_number) else profileName
        binding.callContactName.text = name.orEmpty()
    }

    override fun onCallEstablished() {
        // Each call dispatches a toggle, so a second establishment would flip the mute state back.
        viewModel.dispatch(CallControlAction.ToggleMute)
    }

    override fun onCallControlsReady() {
        viewModel.dispatch(VideoLifecycleEvent.Setup)
    }

    override fun onCallDurationCompleted() {
        // Hides both the chronometer and the status text once the call duration completes.
        ViewUtils.setVisibleOrGone(false, callChronometer, binding.callStatusText)
    }

    /** The back button: the app's main screen over the call (the call goes on). */
    override fun openCallScreen() {
        startActivity(android.content.Intent(requireContext(), com.sysabex.bip.ui.main.BiPActivity::class.java)
            .putExtra("EXTRA_WITH_FRAGMENT_ID", 0))
    }

    override fun setupCallUi() {
        viewModel.dispatch(VideoLifecycleEvent.SetupUi)
    }

    override fun bindCallState() {
        viewModel.dispatch(VideoLifecycleEvent.Rebind)
    }

    override fun setupCallControls() {
        super.setupCallControls()
        // Read once per setup. Camera, video and mic follow this flag, while hangup is always
        // enabled.
        val enabled = CallStateFlags.controlsEnabled

        binding.callControls.let { cc ->
            cc.callControlDesignType = 1
            cc.setItems(listOf(
                c.p(cc, CallControlType.CAMERA, enabled, false),
                c.p(cc, CallControlType.VIDEO, enabled, false),
                c.p(cc, CallControlType.MIC, enabled, false),
                c.p(cc, CallControlType.HANGUP, true, false)
            ))
            c.t(cc, true)
        }
        // The controls are shown right after their items are set.
        displayControls()
    }

    override fun showCallEnded() {
        ViewUtils.setVisibleOrGone(true, binding.callContactAvatar, binding.callContactName, binding.callStatusText)
        // The video views become invisible, keeping their layout space, while the contact avatar,
        // name and status become visible.
        ViewUtils.setVisibleOrInvisible(false, binding.videoSurface, binding.videoCaptureSurfaceContainer, binding.infoText, binding.cameraView)
        setControlsVisible(false)
        // The camera is stopped and the flag cleared before the view model learns that the call
        // ended.
        cameraOpened = false
        CameraManager.getInstance().stopCamera()
        binding.callStatusText.text = getString(R.string.call_ended)
        viewModel.dispatch(CallEndedEffect)
    }

    internal fun setControlsVisible(visible: Boolean) {
        // Covers only the chronometer, display name and secure label. The callControls view is
        // shown or hidden separately.
        ViewUtils.setVisibleOrGone(visible, callChronometer, binding.displayName, binding.callSecureLabel)
    }

    internal fun displayControls() {
        AppLogger.log(logTag, "displayControls")
        binding.callControls.show()
    }

    internal fun hideControls() {
        AppLogger.log(logTag, "hideControls")
        setControlsVisible(false)
        binding.callControls.hide()
    }

    private fun setLocalVideoOffVisible(visible: Boolean) {
        // Showing makes the icon visible before fading it in. Hiding fades it out and relies on
        // the attached listeners for what happens when the fade finishes.
        if (visible) {
            ViewUtils.setVisibleOrGone(true, binding.ivLocalVideoOff)
            freemarker.ext.jython.FadeAnimator.fade(binding.ivLocalVideoOff, 0.0f, 1.0f, 450, false, 48).start()
        } else {
            val animator = freemarker.ext.jython.FadeAnimator.fade(binding.ivLocalVideoOff, 1.0f, 0.0f, 450, true, 16)
            animator.addListener(LocalVideoOffHideListener())
            animator.addListener(com.facebook.react.views.scroll.LocalVideoOffAnimationListener(this, 1))
            animator.start()
        }
    }

    public override fun handleEffect(effect: CallEffect) {
        when (effect) {
            is VideoDirectionChangedEffect -> {
                AppLogger.log(logTag, "startVideo videoDirection ::: ${effect.videoDirection}")
                // Each surface is decided on its own. A direction that is sending but not
                // receiving readies the capture surface and releases the remote one, and a null
                // direction releases both.
                val dir = effect.videoDirection
                if (dir != null && dir.isSending()) {
                    viewModel.dispatch(CaptureSurfaceReadyEffect(binding.videoCaptureSurface))
                } else {
                    viewModel.dispatch(CaptureSurfaceReleasedEffect(binding.videoCaptureSurface))
                }
                if (dir != null && dir.isReceiving()) {
                    viewModel.dispatch(RemoteSurfaceReadyEffect(binding.videoSurface))
                } else {
                    viewModel.dispatch(RemoteSurfaceReleasedEffect(binding.videoSurface))
                }
            }
            is VideoStateChangedEffect -> {
                // An inactive video state opens the camera. Otherwise surfaces that are already
                // available are handed over. The remote surface waits on a listener when it is not
                // yet available, but the capture surface gets no listener.
                if (effect.isVideoEnabled.isInactive()) {
                    openCamera()
                } else {
                    if (binding.videoSurface.isAvailable) {
                        viewModel.dispatch(RemoteSurfaceReadyEffect(binding.videoSurface))
                    } else {
                        binding.videoSurface.surfaceTextureListener = surfaceTextureListener
                    }
                    if (binding.videoCaptureSurface.isAvailable) {
                        viewModel.dispatch(CaptureSurfaceReadyEffect(binding.videoCaptureSurface))
                    }
                }
            }
            // Clears cameraOpened before stopping the camera, as showCallEnded also does.
            VideoToggleEffect.StopCamera -> {
                cameraOpened = false
                CameraManager.getInstance().stopCamera()
            }
            // Effects not handled here go to the base fragment.
            VideoToggleEffect.EndCall -> showCallEnded()
            else -> super.handleEffect(effect)
        }
    }

    /**
     * Builds a new array with the base entries followed by three identity mappings, so its length
     * is the base count plus three.
     */
    override fun buildControlStateChanges(controls: CallControlsState):
        Array<Pair<CallControlType, (CallControlItem) -> CallControlItem>> {
        // Appended after the base entries; these buttons keep their state.
        return super.buildControlStateChanges(controls) + arrayOf(
            CallControlType.CAMERA to { item: CallControlItem -> item },
            CallControlType.SPEAKER to { item: CallControlItem -> item },
            CallControlType.HANGUP to { item: CallControlItem -> item }
        )
    }
}
