/*
 * Plays one video in a VideoView that fills the screen and has a media controller. The extras set
 * the screen's title and the video's URI, and playback starts at once.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

/** The in-app player for a rich-media video link: the video of [RmmBrowserActivity.EXTRA_URL], under its title. */
class RmmVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoView = VideoView(this)
        videoView.setMediaController(MediaController(this))
        setContentView(videoView)
        intent.getStringExtra(RmmBrowserActivity.EXTRA_TITLE)?.let { title = it }
        // With no URL extra, the view stays empty and nothing plays, though the title is still
        // set.
        intent.getStringExtra(RmmBrowserActivity.EXTRA_URL)?.let {
            videoView.setVideoURI(Uri.parse(it))
            videoView.start()
        }
    }
}
