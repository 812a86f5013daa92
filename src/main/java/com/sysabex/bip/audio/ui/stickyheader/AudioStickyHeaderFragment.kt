/*
 * Shows a compact audio player header that mirrors the state of an AudioStickyHeaderViewModel and
 * sends user actions back to it. onAttach pulls the avatar loader, the view-model factory and a
 * chat opener from the application's audio component. onViewCreated then wires the clicks and seek
 * gestures to view-model calls, renders each state emission, and turns one-off effects into a chat
 * screen or an error toast. applyTheme colours the play button and the speed chip and reloads the
 * avatar from the current state.
 */
package com.sysabex.bip.audio.ui.stickyheader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.audio.R
import com.sysabex.bip.audio.databinding.FragmentAudioStickyHeaderBinding
import com.sysabex.bip.audio.di.AudioComponentProvider
import com.sysabex.bip.di.features.audio.AudioChatOpener
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.components.BipThemeFragment
import com.sysabex.bip.theme.selectors.BackgroundSelector
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.biputil.observe
import com.sysabex.biputil.strings.formatString
import com.sysabex.biputil.viewbinding.viewBindingFragment
import java.text.SimpleDateFormat
import java.util.Locale

class AudioStickyHeaderFragment : BipThemeFragment() {

    private val viewModel by viewModels<AudioStickyHeaderViewModel> { viewModelFactory }
    private val binding by viewBindingFragment(FragmentAudioStickyHeaderBinding::bind)

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var loadAvatarProvider: AvatarLoader

    lateinit var openChatProvider: AudioChatOpener

    /**
     * These fields must be set here because the lazy viewModel delegate reads viewModelFactory the
     * first time it is accessed in onViewCreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The application object must implement AudioComponentProvider, or this cast throws a
        // ClassCastException.
        val audioComponent = context.applicationContext as AudioComponentProvider

        audioComponent.audioComponent.appComponent.let { component ->
            loadAvatarProvider = component.provideAvatarLoader()
            openChatProvider = AudioChatOpener()
            viewModelFactory = component.provideViewModelFactory()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_audio_sticky_header, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            actionImageView.setOnClickListener {
                viewModel.onPlaybackControlClick()
            }
            closeImageView.setOnClickListener {
                viewModel.onCloseClick()
            }
            speedAcceleratingTextView.setOnClickListener {
                viewModel.onSpeedAcceleratingTextViewClicked()
            }
            audioRecordSeekBar.setOnProgressChanged { fraction, fromUser ->
                if (fromUser) {
                    viewModel.onProgressChanged(fraction)
                }
            }
            rootLayout.setOnClickListener {
                viewModel.openChat()
            }

            // Selecting the text views lets them marquee-scroll, provided the layout sets marquee
            // ellipsizing.
            audioTitleTextView.isSelected = true
            audioSubTitleTextView.isSelected = true
        }

        observe(viewModel.state) { state ->
            state.showState?.let { item ->
                when (item) {
                    is content -> {
                        // The decimal point becomes a comma, so a speed of 1.5 is shown as "1,5"
                        // inside the audio_speed string.
                        binding.speedAcceleratingTextView.text =
                            formatString(context, R.string.audio_speed, item.speed.toString().replace('.', ','))
                        binding.speedAcceleratingTextView.isVisible = item.isSpeedVisible
                        // The avatar is invisible rather than gone, so it keeps its space while
                        // the speed chip shows in its place.
                        binding.avatarImageView.isInvisible = item.isSpeedVisible
                        val sample = shrinkToSize(binding.audioRecordSeekBar.barsToDrawCount, item.waveform)
                        // The waveform is first shrunk to the seek bar's bar count, and it is only
                        // assigned when it changed, so the same sample is not set again on every
                        // emission.
                        if (binding.audioRecordSeekBar.sample != sample) {
                            binding.audioRecordSeekBar.sample = sample
                        }
                    }
                    is contentState -> {
                        binding.avatarImageView.isVisible = true
                        binding.speedAcceleratingTextView.isGone = true
                    }
                }

                item.apply {
                    binding.audioRecordSeekBar.setProgress(progress)
                    // The selected state swaps the play icon for the pause icon, using the
                    // selector built in applyTheme.
                    binding.actionImageView.isSelected = isPlaying()

                    // Only minutes and seconds are shown; minutes keep counting past an hour.
                    binding.currentDurationTextView.text =
                        String.format(Locale.getDefault(), "%02d:%02d", currentDuration() / 60000, currentDuration() / 1000 % 60)
                    // Durations are in milliseconds: 3,725,000 gives 3725000/60000 = 62 minutes
                    // and 3725 % 60 = 5 seconds, shown as "62:05".
                    binding.totalDurationTextView.text =
                        String.format(Locale.getDefault(), "%02d:%02d", totalDuration() / 60000, totalDuration() / 1000 % 60)

                    val title = this.title
                    // Text is only reassigned when it changed, so the marquee is not reset on each
                    // emission.
                    if (binding.audioTitleTextView.text != title) {
                        binding.audioTitleTextView.text = title
                    }
                    val subtitle = subtitle()
                    if (binding.audioSubTitleTextView.text != subtitle) {
                        binding.audioSubTitleTextView.text = subtitle
                    }
                    binding.audioSubTitleTextView.isGone = subtitle.isEmpty()
                }

                // The avatar is only refreshed when showState is non-null, because this sits
                // inside that let block.
                state.setAvatar?.let {
                    loadAvatarProvider.updateAvatar(binding.avatarImageView, it.id, it.name, it.username)
                }
            }
        }

        observe(viewModel.effects) { effect ->
            when (effect) {
                is OpenChatEffect -> {
                    startActivity(
                        openChatProvider.createIntent(requireContext(), effect.chatId, effect.name, effect.username)
                    )
                }
                // GenericErrorEffect is matched by equality, not with is, so it is a single
                // object.
                GenericErrorEffect -> {
                    requireContext().showShortToast(R.string.generic_error_popup)
                }
            }
        }
    }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        val playBackSelector = BackgroundSelector(theme = theme).apply {
            normalState.drawableRes = R.drawable.ic_playback_play
            selectedState.drawableRes = R.drawable.ic_playback_pause
        }
        binding.actionImageView.setImageDrawable(playBackSelector.build())

        val backgroundDrawableBuilder = ThemeDrawableBuilder(theme = theme).apply {
            setCornerRadius(14f)
            setColor(R.color.themeColor400)
        }.build()
        binding.speedAcceleratingTextView.background = backgroundDrawableBuilder

        // The avatar is reloaded from the state as it is now, since a theme change does not emit a
        // new state.
        viewModel.state.value.setAvatar?.let {
            loadAvatarProvider.loadAvatar(binding.avatarImageView, it.id, it.name, it.username)
        }
    }
}
