/*
 * Shows one video media item in a MediaView and picks its controls from viewModel.isTrimEnabled.
 * With trimming on, a trim bar is bounded by a minimum and a calculated maximum length. Without
 * it, a standard media controller is used and the player is prepared at once. Play, pause and
 * reset go through the base class's playback methods, and togglePlayerMode is overridden so the
 * play button shows only while stopped. Visibility hints from a pager resume or pause playback,
 * and onPause saves any selected trim range onto the media item before pausing.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.R
import com.sysabex.bip.databinding.FragmentMediaVideoBinding
import com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimView
import com.sysabex.bip.ui.chat.gallery.preview.MediaView
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.biputil.viewmodel.assistedViewModel
import java.util.concurrent.TimeUnit
import o.VideoEditHelper
import o.ViewExtensions
import o.ViewHelper

open class VideoFragment : BasePlayableMediaFragment() {

    val viewModel: VideoMediaViewModel by assistedViewModel { handle ->
        component.videoMediaViewModelFactory().create(handle)
    }

    val binding: FragmentMediaVideoBinding by viewBindingFragment(FragmentMediaVideoBinding::bind)

    private var wasPlaying = false

    // The trim view is only used when video trimming is enabled on this device.
    private val trimView: VideoTrimView?
        get() = if (viewModel.isTrimEnabled.value) binding.trimView else null

    override fun getMediaView(): MediaView = binding.mediaView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs right after super.onAttach, so it is done before the view is created.
        component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_media_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mediaView.apply {
            setOnClickListener {
                wasPlaying = false
                togglePlayerMode(false)
                pausePlayback()
            }
            // The label shows the length of the playing range; e.g. start 2000 and end 9500 give
            // formatTime(7500) = "00:07.500".
            setPlayingTimeChangeListener { startTime, endTime ->
                binding.trimTotalTime.text = viewModel.formatTime(endTime - startTime, false)
            }
            setOnCompletionListener { resetPlayer() }
        }

        // In the trim branch the controller view is only shown, not attached to the media view,
        // and preparePlayer is not called here. The trim bar allows at least MIN_TIME_LIMIT and at
        // most the calculator's maximum for this file's path, size and duration.
        if (viewModel.isTrimEnabled.value) {
            binding.trimView.apply {
                setOnChangeListener { startTime, endTime ->
                    binding.trimTotalTime.text = viewModel.formatTime(endTime - startTime, false)
                }
                // A seek in the trim bar goes through resetPlayer, which stops playback and shows
                // the play button.
                setOnSeekListener { resetPlayer() }
                addControlView(this)
                setMinTimeLimit(VideoMediaViewModel.MIN_TIME_LIMIT)
                val item = mediaItem
                setMaxTimeLimit(
                    viewModel.outputVideoCalculator.getMaxDuration(item.mediaFilePath, item.fileSize, item.duration)
                )
            }
            ViewExtensions.show(binding.mediaControllerView)
        } else {
            val controller = binding.mediaControllerView
            binding.mediaView.setMediaController(controller)
            addControlView(controller)
            preparePlayer()
        }
        binding.playButton.setOnClickListener {
            wasPlaying = true
            resumePlayback()
        }
    }

    override fun resumePlayback() {
        // Items marked restartOnResume are reset through resetPlayer with the controller shown,
        // instead of resuming from where they paused.
        if (mediaItem.restartOnResume) {
            resetPlayer()
            setControllerVisible(true)
        } else {
            super.resumePlayback()
        }
    }

    override fun onDestroyView() {
        // The trim view is destroyed before super.onDestroyView, while the binding still gives
        // access to it.
        trimView?.destroy()
        super.onDestroyView()
    }

    fun resetPlayer() {
        togglePlayerMode(false)
        ViewExtensions.show(binding.playButton)
        ViewExtensions.hide(binding.mediaError)
        ViewHelper.setEnabled(false, trimView)
        binding.mediaView.resetPlayer()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before the view exists or after it is gone, when binding would be
        // unusable, so it is ignored then.
        if (view == null) return
        if (isVisibleToUser) {
            resumePlayback()
        } else {
            togglePlayerMode(false)
            pausePlayback()
        }
    }

    override fun onPause() {
        // Keeps the selected trim range on the media item as edited video info.
        trimView?.run {
            val startTime = getStartTime()
            val endTime = getEndTime()
            // A range is saved only when both ends are set. Millis are converted to micros for the
            // editor, e.g. 1500 ms becomes 1500000.
            if (startTime != -1L && endTime != -1L) {
                val startTimeMicros = TimeUnit.MILLISECONDS.toMicros(startTime)
                val endTimeMicros = TimeUnit.MILLISECONDS.toMicros(endTime)
                val context = requireContext()
                val path = mediaItem.filePath
                val info = try {
                    val helper = VideoEditHelper.getInstance()
                    helper.getVideoInfo(context, path)?.let {
                        helper.createEditedInfo(it, path, startTimeMicros, endTimeMicros, false)
                    }
                } catch (e: Exception) {
                    // On an exception only the save is skipped; pausePlayback and super.onPause
                    // still run.
                    return@run
                }
                // Missing video info stores null and clears earlier edited info. An exception
                // leaves the stored info as it is.
                mediaItem.videoEditedInfo = info?.toJsonString()
            }
        }
        pausePlayback()
        super.onPause()
    }

    override fun togglePlayerMode(isPlaying: Boolean) {
        super.togglePlayerMode(isPlaying)
        // The play button is shown only while not playing.
        ViewExtensions.showIf(binding.playButton) { !isPlaying }
    }

    companion object
}
