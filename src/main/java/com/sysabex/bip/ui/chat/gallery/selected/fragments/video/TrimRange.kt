package com.sysabex.bip.ui.chat.gallery.selected.fragments.video

/** The kept part of a video, start and end in ms. */
data class TrimRange(@JvmField val startTime: Long, @JvmField val endTime: Long)
