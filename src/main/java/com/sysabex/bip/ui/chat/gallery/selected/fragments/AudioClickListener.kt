package com.sysabex.bip.ui.chat.gallery.selected.fragments

import android.view.View

/** The audio page's taps: 0 on the player (it pauses), 1 on the play button (it plays). */
class AudioClickListener(private val fragment: AudioFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            fragment.togglePlayerMode(false)
            fragment.pausePlayback()
        } else {
            fragment.startPlayback()
        }
    }
}
