/*
 * Page that plays an audio item through the MediaView in its layout, building on the playback flow
 * of BasePlayableMediaFragment. The binding is resolved from the root view, so every member that
 * reads it only works once onCreateView has returned. The visibility hint drives playback:
 * becoming visible starts it, and leaving pauses it. A cropped item is not played; it shows a
 * preview with the error view visible instead.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.common.memory.AudioMemoryCache
import com.sysabex.bip.R
import com.sysabex.bip.databinding.FragmentMediaAudioBinding
import com.sysabex.bip.ui.chat.gallery.preview.MediaView
import com.sysabex.biputil.view.ViewVisibility
import com.sysabex.biputil.viewbinding.ViewBindingDelegate

open class AudioFragment : BasePlayableMediaFragment() {
    val binding: FragmentMediaAudioBinding by ViewBindingDelegate(AudioBindingFactory())

    override val playerView: MediaView?
        get() {
            val audioView = binding.mediaView
            return audioView
        }

    override fun isPlayable(): Boolean {
        // The page counts as playable only when the base class agrees and the media view has not
        // been prepared yet.
        return super.isPlayable() && !(binding.mediaView.prepared)
    }

    override fun startPlayback() {
        // A cropped item skips the base player. It gets the preview state with the error view
        // shown, but it is still marked as playing.
        if (mediaItem().cropped) {
            showPreview()
            updatePlaying(true)
        } else {
            super.startPlayback()
        }
    }

    override fun togglePlayerMode(isPlaying: Boolean) {
        super.togglePlayerMode(isPlaying)
        ViewVisibility.setVisibleWhen<View>(binding.playButton, { !isPlaying })
        ViewVisibility.setVisibleWhen<View>(binding.mediaView, { isPlaying })
    }

    fun showPreview() {
        // This call shows the play button, since isPlaying is false, so the button must be hidden
        // after it and not before.
        togglePlayerMode(false)
        ViewVisibility.hide<View>(binding.playButton)
        binding.mediaView.refreshController()
        ViewVisibility.show<View>(binding.mediaError)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_media_audio, container, false)
        return view
    }

    override fun onPause() {
        pausePlayback()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val audioView = binding.mediaView
        // Both views share one listener class: 0 marks clicks on the media view and 1 marks clicks
        // on the play button.
        val audioClickListener = AudioClickListener(this, 0)
        audioView.setOnClickListener(audioClickListener)
        audioView.addListener(MediaViewListener(this))
        // The controller view is attached to the media view and to the base class before the media
        // is prepared.
        audioView.setMediaController(binding.mediaControllerView)
        attachController(binding.mediaControllerView)
        prepareMedia()
        val buttonClickListener = AudioClickListener(this, 1)
        binding.playButton.setOnClickListener(buttonClickListener)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists, when the binding cannot be read; in that
        // case playback is left unchanged.
        if (view == null) return
        if (isVisibleToUser) {
            startPlayback()
        } else {
            togglePlayerMode(false)
            pausePlayback()
        }
    }

    companion object {
        @JvmField
        val memoryCache = AudioMemoryCache()
    }
}
