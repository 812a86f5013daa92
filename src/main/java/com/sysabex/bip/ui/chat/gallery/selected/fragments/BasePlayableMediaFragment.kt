package com.sysabex.bip.ui.chat.gallery.selected.fragments

import android.view.View
import com.sysabex.bip.BipApplication
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.preview.BaseMediaControllerView
import com.sysabex.bip.ui.chat.gallery.preview.MediaView
import common.RangeChangedEvent

/**
 * A picked media page that plays its item (audio or video) in a [MediaView]: the player is prepared with the item's
 * file, playback starts, resumes and pauses as the page is shown or left, and the page's control view (the player bar
 * or the trim bar) shows while it plays.
 */
abstract class BasePlayableMediaFragment : BaseMediaFragment() {
    /** Whether the page's media is playing (as the page last set it). */
    @JvmField
    var isPlaying = false

    /** The view that controls playback (player bar or trim bar), shown while the media plays. */
    var controlView: View? = null

    /** The kept part the trim bar last chose, if any. */
    var trimRange: RangeChangedEvent? = null

    /** The app's graph the pages make their view models from. */
    val component: o.AppComponent
        get() = (requireActivity().application as BipApplication).appComponent()

    /** The page's player (the audio page's name for [getMediaView]). */
    open val playerView: MediaView?
        get() = null

    open fun getMediaView(): MediaView? = playerView

    fun mediaItem(): CustomGalleryItem = mediaItem

    /** A page can play once its view is there. */
    open fun isPlayable(): Boolean = view != null && getMediaView() != null

    /** Prepares the player with the item's file, when the page can play. */
    fun prepareMedia() {
        if (isPlayable()) {
            getMediaView()?.setMediaPath(mediaItem.mediaFilePath)
        }
    }

    fun preparePlayer() = prepareMedia()

    /** Plays the item: at once when the player is prepared, else as soon as it is. */
    open fun startPlayback() {
        val player = getMediaView() ?: return
        if (player.mediaURI == null) {
            prepareMedia()
        }
        if (!player.startPlayback()) {
            player.setPlayWhenReady(true)
        }
        togglePlayerMode(true)
        updatePlaying(true)
    }

    open fun resumePlayback() = startPlayback()

    fun pausePlayback() {
        getMediaView()?.pause()
        updatePlaying(false)
    }

    open fun togglePlayerMode(isPlaying: Boolean) {
        setControllerVisible(isPlaying)
    }

    fun updatePlaying(playing: Boolean) {
        isPlaying = playing
    }

    fun attachController(controller: BaseMediaControllerView) = addControlView(controller)

    fun addControlView(view: View) {
        controlView = view
    }

    fun setControllerVisible(visible: Boolean) {
        controlView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun onTrimRangeChanged(event: RangeChangedEvent) {
        trimRange = event
    }
}
