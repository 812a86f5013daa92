package com.sysabex.bip.ui.chat.gallery.selected.fragments

import android.net.Uri
import com.sysabex.bip.ui.chat.gallery.preview.MediaView

/** The audio page follows its player: stopped brings the play button back, an error shows the error mark. */
class MediaViewListener(private val fragment: AudioFragment) :
    com.sysabex.bip.ui.chat.gallery.preview.MediaViewListener {
    override fun onStop(mediaView: MediaView, uri: Uri?) {
        fragment.togglePlayerMode(false)
        fragment.updatePlaying(false)
    }

    override fun onError(mediaView: MediaView, uri: Uri?, errorMessage: String?) {
        fragment.updatePlaying(false)
        fragment.showPreview()
    }
}
