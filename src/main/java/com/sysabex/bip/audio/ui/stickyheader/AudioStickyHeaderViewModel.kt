/*
 * Drives a sticky audio header by merging local header state, the stored playback speed, titles,
 * avatar data, a playing flag and a listener list into one eagerly shared `state`, and by sending
 * one-shot UI effects through an unbounded channel. Playback service events arrive through the
 * collector in `init`. Each event first runs `initNewAudioValuesIfNeeded`, which reloads titles,
 * avatar, listened status, progress and duration when the media id changes. All slider and button
 * input passes through `onStopTrackingTouch`, which dispatches on the event type and calls the
 * playback manager. Media ids from the playlist configure the deleted/recalled observer, and the
 * ids it reports are removed from the playlist again.
 */
package com.sysabex.bip.audio.ui.stickyheader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.AudioHeaderEvent
import com.sysabex.bip.audio.R
import com.sysabex.bip.audio.analytics.AudioAnalytics
import com.sysabex.bip.audio.domain.MarkAudioMessageAsListenedInteractor
import com.sysabex.bip.audio.domain.MarkAudioMessageAsListenedParam
import com.sysabex.bip.audio.player.AudioPlaybackManager
import com.sysabex.bip.audio.player.PlaybackStateEvent
import com.sysabex.bip.audio.player.ProgressEvent
import com.sysabex.bip.audio.ui.AudioSpeed
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.biputil.combine
import com.sysabex.entities.sql.AudioType
import com.sysabex.interactors.messages.ObserveDeletedOrRecalledMessagesPidsInteractor
import com.sysabex.interactors.messages.ObserveDeletedOrRecalledMessagesPidsParams
import com.sysabex.interactors.messages.audio.AudioHeaderTitle
import com.sysabex.interactors.messages.audio.AudioHeaderTitleText
import com.sysabex.interactors.messages.audio.AudioHeaderTitleYou
import com.sysabex.interactors.messages.audio.AudioMessageIdentifier
import com.sysabex.interactors.messages.audio.GetAudioHeaderPropertiesInteractor
import com.sysabex.interactors.messages.audio.ObserveAudioHeaderTitleAndSubTitleInteractor
import com.sysabex.interactors.messages.audio.ObserveAudioHeaderTitleAndSubTitleParams
import com.sysabex.interactors.messages.audio.ObserveAvatarDataByMessagePidInteractor
import com.sysabex.interactors.messages.audio.ObserveAvatarDataByMessagePidParams
import com.sysabex.repositories.message.audio.AudioMessageRepository
import dagger.Lazy
import kotlin.math.roundToLong
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * `analytics` and the mark-as-listened interactor are dagger `Lazy`, so they are resolved only
 * where `get()` is called, on the first header action or the first new audio.
 */
class AudioStickyHeaderViewModel(
    private val audioPlaybackManager: AudioPlaybackManager,
    private val getAudioStickyHeaderPropertiesInteractor: GetAudioHeaderPropertiesInteractor,
    private val observeAudioHeaderTitleAndSubTitleInteractor: ObserveAudioHeaderTitleAndSubTitleInteractor,
    private val audioMessageRepository: AudioMessageRepository,
    private val resourcesResolver: ResourcesResolver,
    private val analytics: Lazy<AudioAnalytics>,
    private val observeAvatarDataByMessagePidInteractor: ObserveAvatarDataByMessagePidInteractor,
    private val observeDeletedOrRecalledMessagesPidsInteractor: ObserveDeletedOrRecalledMessagesPidsInteractor,
    private val markAudioMessageAsListenedIfNotListenedByMeInteractor: Lazy<MarkAudioMessageAsListenedInteractor>,
) : ViewModel() {
    /**
     * Per-audio values: type, playing flag, progress in percent and ms, and duration. A null
     * `audioType` means no audio has been loaded, and then `state.content` is null.
     */
    private val _sticky = MutableStateFlow(ParticlesContent())
    private val _isPlaying = MutableStateFlow<Boolean>(false)
    /**
     * Replaced with `props.listeners` each time a new audio is loaded, and fed only into RECORD
     * content.
     */
    private val _playingPids = MutableStateFlow<List<Int>>(listOf(0))
    /**
     * Media id whose header data is loaded; each service event's `mediaId` is compared with it to
     * decide whether to reload. It is set only after the properties were found.
     */
    private var pid: String? = null
    /**
     * Chat id from the loaded properties; `AudioClickedEvent` needs both it and `pid` to open the
     * chat.
     */
    private var jid: String? = null
    private var currentPid: String? = null

    // Set when a touch on the slider paused playback; the release then resumes at the new position
    private var seekPending = false

    /**
     * Re-emits whenever any of the six sources emits. `Eagerly` starts collection with
     * `viewModelScope`, so handlers can read `state.value` before the UI subscribes. The initial
     * value has null content and null avatar data. Handlers that read `state.value` see a
     * `_sticky` change only after this combine has re-emitted.
     */
    val state: StateFlow<ReactionAnimationState> = combine(
        _sticky,
        audioMessageRepository.getSpeedFlow(),
        observeAudioHeaderTitleAndSubTitleInteractor(),
        _isPlaying,
        _playingPids,
        observeAvatarDataByMessagePidInteractor()
    ) { st, speed, titles, isPlaying, playingPids, avatar ->
        ReactionAnimationState(
            content = when (st.audioType) {
                // No audio loaded yet: content stays null, and every handler below treats null
                // content as nothing to act on.
                null -> null
                // Only RECORD audio gets the speed, the separate playing flag and the listener
                // list. Other types use `contentState` without them, so the speed button acts only
                // on `content` (see `SpeedAcceleratingClickedEvent`).
                AudioType.RECORD -> content(
                    st.isPlaying,
                    st.progressPercent,
                    st.progressMs,
                    st.durationMs,
                    titles.left.titleFor(),
                    titles.right.titleFor(),
                    speed,
                    isPlaying,
                    playingPids
                )

                else -> contentState(
                    st.isPlaying,
                    st.progressPercent,
                    st.progressMs,
                    st.durationMs,
                    titles.left.titleFor(),
                    titles.right.titleFor()
                )
            },
            avatarDataPair = avatarDataPair(
                avatar = avatar.avatar,
                jid = avatar.jid,
                alias = avatar.alias
            )
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ReactionAnimationState(null, null))

    /**
     * `UNLIMITED` keeps `send` from suspending. `receiveAsFlow` hands each effect to a single
     * collector once, so effects are not replayed after a configuration change.
     */
    private val effectChannel = Channel<CallUiEffect>(capacity = Channel.UNLIMITED)
    val effectFlow = effectChannel.receiveAsFlow()

    init {
        // Service events run one after another in this collector, so the handlers never overlap
        // with each other.
        viewModelScope.launch {
            audioPlaybackManager.observeServiceEvent.collect {
                when (it) {
                    is PlaybackStateEvent -> handlePlayingChangedEvent(it)
                    is ProgressEvent -> handleProgressChangedEvent(it)
                }
            }
        }

        observeDeletedOrRecalledMessagesPidsInteractor()
            .onEach { pids ->
                AppLogger.log(
                    "AudioStickyHeaderViewModel",
                    "audio pids: $pids deleted or recalled, remove from playlist"
                )
                // Removing these ids changes `playlist`, which reconfigures the observer below
                // with the ids that remain.
                audioPlaybackManager.removePidsFromPlaylist(pids)
            }
            .launchIn(viewModelScope)

        // Each non-empty playlist replaces the set of message ids watched for deletion or recall.
        // An empty playlist is skipped and leaves the previous ids configured.
        audioPlaybackManager.playlist
            .map { items -> items.map { it.mediaId } }
            .filter { it.isNotEmpty() }
            .onEach { pids ->
                AppLogger.log(
                    "AudioStickyHeaderViewModel",
                    "new audio playlist ids received $pids, start observeDeletedOrRecalledMessagesPidsInteractor"
                )
                observeDeletedOrRecalledMessagesPidsInteractor.config(
                    ObserveDeletedOrRecalledMessagesPidsParams(pids)
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * A null title gives an empty string. `AudioHeaderTitleYou` is shown as the localized "you"
     * string rather than as text.
     */
    fun AudioHeaderTitle?.titleFor(): String = when (this) {
        AudioHeaderTitleYou -> resourcesResolver.getString(R.string.you)
        is AudioHeaderTitleText -> text
        null -> ""
    }

    /**
     * Loads the audio first so that `audioType` below belongs to the event's media id.
     */
    private suspend fun handlePlayingChangedEvent(event: PlaybackStateEvent) {
        AppLogger.log("AudioStickyHeaderViewModel", "handlePlayingChangedEvent, event = $event")
        initNewAudioValuesIfNeeded(event.mediaId)
        _sticky.update {
            it.copy(isPlaying = event.isPlaying)
        }

        // Only RECORD audio drives `_isPlaying`. When `pid` equals `currentPid`, a pause event
        // keeps the flag true and a play event clears `currentPid`.
        if (_sticky.value.audioType == AudioType.RECORD) {
            if (pid != currentPid) {
                _isPlaying.value = event.isPlaying
            } else {
                if (event.isPlaying.not()) {
                    _isPlaying.value = true
                } else {
                    currentPid = null
                }
            }
        }
    }

    /**
     * Derives percent from ms, e.g. 15000 of 60000 ms gives 25f. Progress past the duration is
     * clamped to 100, and a zero duration gives 0 instead of dividing by zero.
     */
    private suspend fun handleProgressChangedEvent(event: ProgressEvent) {
        initNewAudioValuesIfNeeded(event.mediaId)
        val progressMs: Long = event.progressMs
        // Returns while content is null, so progress events are dropped until the combined state
        // shows a loaded audio.
        val durationMs = state.value.content?.durationMs ?: return
        val percent = if (durationMs != 0L) {
            ((progressMs.toFloat() / durationMs.toFloat()) * 100f).coerceIn(0f, 100f)
        } else {
            0f
        }

        if (_sticky.value.audioType == AudioType.RECORD) {
            _isPlaying.value = event.isPlaying
        }

        _sticky.update {
            it.copy(
                isPlaying = event.isPlaying,
                progressPercent = percent,
                progressMs = progressMs
            )
        }
    }

    /**
     * Runs once for each change of media id. If no properties are found, `pid` stays unchanged and
     * the next event for that id tries again.
     */
    private suspend fun initNewAudioValuesIfNeeded(newPid: String) {
        if (pid == newPid)
            return

        AppLogger.log("AudioStickyHeaderViewModel", "initNewAudioValues, newPid = $newPid")
        val props = getAudioStickyHeaderPropertiesInteractor(AudioMessageIdentifier(newPid))
            ?: return

        // Retargets the title and avatar streams that feed `state` to the new message.
        observeAudioHeaderTitleAndSubTitleInteractor.config(
            ObserveAudioHeaderTitleAndSubTitleParams(newPid)
        )
        observeAvatarDataByMessagePidInteractor.config(
            ObserveAvatarDataByMessagePidParams(newPid)
        )

        // Runs on every switch to a new audio, before `pid` is updated.
        markAudioMessageAsListenedIfNotListenedByMeInteractor.get().invoke(
            MarkAudioMessageAsListenedParam(
                messageId = newPid,
                messageLocalId = props.messageLocalId,
                isGroup = props.isGroup,
                jid = props.jid,
            )
        )
        pid = newPid
        jid = props.jid
        val audioType = props.audioOwnerType
        // A fraction used both as percent and as ms, e.g. 0.4 with a 30000 ms duration gives 40
        // percent and 12000 ms.
        val progress = audioPlaybackManager.getMediaProgressPercent(newPid)
        _sticky.update {
            it.copy(
                progressPercent = progress * 100,
                progressMs = (props.duration * progress).roundToLong(),
                durationMs = props.duration,
                audioType = audioType
            )
        }

        _playingPids.value = props.listeners
    }

    /**
     * Single entry point for every header event, whatever its type. `progress` values are
     * percentages, and positions are worked out from the shown duration: 50f of 90000 ms gives
     * 45000 ms.
     */
    fun onStopTrackingTouch(sliderPercent: AudioHeaderEvent) {
        when (sliderPercent) {
            is StopTrackingTouchEvent -> {
                val progress = sliderPercent.progress
                AppLogger.log("AudioStickyHeaderViewModel", "onStopTrackingTouch, progress = $progress")
                val audioStickyHeaderType = state.value.content
                if (audioStickyHeaderType != null) {
                    val progressMs = (progress / 100 * audioStickyHeaderType.durationMs).toLong()
                    // A touch that paused playback is resumed at the released position. Otherwise
                    // only `trySeek` is called.
                    if (seekPending) {
                        seekPending = false
                        audioPlaybackManager.playAt(progressMs)
                    } else {
                        audioPlaybackManager.trySeek(progressMs)
                    }
                }
            }

            is ProgressChangedEvent -> {
                val audioStickyHeaderType = state.value.content
                if (audioStickyHeaderType != null) {
                    val durationMs = audioStickyHeaderType.durationMs
                    val progress = sliderPercent.progress
                    val progressMs = (progress / 100 * durationMs).toLong()
                    // Moves the shown position only; the player is told in
                    // `StopTrackingTouchEvent`.
                    _sticky.update {
                        it.copy(progressPercent = progress, progressMs = progressMs)
                    }
                }
            }

            StartTrackingTouchEvent -> {
                AppLogger.log("AudioStickyHeaderViewModel", "onStartTrackingTouch")
                // Copied to a local so that the null check holds inside the coroutine. `isPlaying`
                // suspends, which is why the check runs in `viewModelScope`.
                val pid = this.pid
                if (pid != null) {
                    viewModelScope.launch {
                        if (audioPlaybackManager.isPlaying(pid)) {
                            // Set before pausing, so that the release that follows resumes
                            // playback at the new position instead of only seeking.
                            seekPending = true
                            audioPlaybackManager.pause()
                        }
                    }
                }
            }

            CloseButtonClickedEvent -> {
                AppLogger.log("AudioStickyHeaderViewModel", "onCloseButtonClicked")
                analytics.get().logAudioHeaderClose()
                audioPlaybackManager.stop()
            }

            ActionButtonClickedEvent -> {
                AppLogger.log("AudioStickyHeaderViewModel", "onActionButtonClicked")
                val audioStickyHeaderType = state.value.content
                if (audioStickyHeaderType != null) {
                    // Uses the header's own flag. Play restarts from the content's shown
                    // percentage converted to ms, so a position moved while paused is kept.
                    if (audioStickyHeaderType.isPlaying) {
                        AppLogger.log("AudioStickyHeaderViewModel", "pause audio playing")
                        analytics.get().logAudioHeaderPause()
                        audioPlaybackManager.pause()
                    } else {
                        AppLogger.log("AudioStickyHeaderViewModel", "start audio playing")
                        val progressMs =
                            (audioStickyHeaderType.progress / 100 * audioStickyHeaderType.durationMs).toLong()
                        audioPlaybackManager.playAt(progressMs)
                        analytics.get().logAudioHeaderPlay()
                    }
                }
            }

            // Speed cycles through `AudioSpeed.nextSpeed`. It is saved to the repository, whose
            // speed flow feeds `state`, and is then applied to the player.
            SpeedAcceleratingClickedEvent -> {
                val audioStickyHeaderType = state.value.content
                if (audioStickyHeaderType is content) {
                    AppLogger.log("AudioStickyHeaderViewModel", "onSpeedAcceleratingClicked")
                    viewModelScope.launch {
                        val speed = AudioSpeed.nextSpeed(audioStickyHeaderType.speed).value
                        analytics.get().logAudioSpeedChange(speed)
                        audioMessageRepository.saveSpeed(speed)
                        audioPlaybackManager.setSpeed(speed)
                    }
                }
            }

            AudioClickedEvent -> {
                AppLogger.log("AudioStickyHeaderViewModel", "onAudioClicked")
                val jid = this.jid
                val pid = this.pid
                val audioStickyHeaderType = state.value.content
                if (jid != null && pid != null && audioStickyHeaderType != null) {
                    // Percent is recomputed from ms and clamped, with 0 for a zero duration, e.g.
                    // 12000 of 48000 ms gives 25f.
                    val progressMs = audioStickyHeaderType.progressMs.toFloat()
                    val durationMs = audioStickyHeaderType.durationMs
                    var progress = 0f
                    if (durationMs != 0L) {
                        progress = (progressMs / durationMs * 100).coerceIn(0f, 100f)
                    }
                    AppLogger.log(
                        "AudioStickyHeaderViewModel",
                        "open chat screen, pid = $pid, jid = $jid, progress = $progress"
                    )
                    analytics.get().logAudioHeaderClick()
                    submitUiEffect(OpenChatUiEffect(jid, pid, progress))
                } else {
                    // Sent whenever the chat id, the pid or the content is missing, so a tap
                    // always produces an effect.
                    submitUiEffect(AudioInfoUnavailableUiEffect)
                }
            }

            else -> Unit
        }
    }

    private fun submitUiEffect(effect: CallUiEffect) {
        // Launched so that callers need not suspend; with an unlimited channel, `send` returns
        // immediately.
        viewModelScope.launch {
            effectChannel.send(effect)
        }
    }

    /** The effects under the name the header's fragment collects them by. */
    val effects get() = effectFlow

    /** The play/pause button. */
    fun onPlaybackControlClick() = onStopTrackingTouch(ActionButtonClickedEvent)

    /** The close button: playback stops. */
    fun onCloseClick() = onStopTrackingTouch(CloseButtonClickedEvent)

    /** The speed label: the next speed. */
    fun onSpeedAcceleratingTextViewClicked() = onStopTrackingTouch(SpeedAcceleratingClickedEvent)

    /** The user moved the waveform slider to [progress] percent: the shown position follows and the player seeks there. */
    fun onProgressChanged(progress: Float) {
        // Order matters: the shown position is updated first, then the player seeks there, or
        // resumes there if the touch had paused playback.
        onStopTrackingTouch(ProgressChangedEvent(progress))
        onStopTrackingTouch(StopTrackingTouchEvent(progress))
    }

    /** A tap on the header: the audio's chat opens. */
    fun openChat() = onStopTrackingTouch(AudioClickedEvent)
}
