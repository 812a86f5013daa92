package com.sysabex.bip.util.media.entity

/** A video's picture size and rotation (degrees), as its file's metadata gives them. */
class VideoInfo(@JvmField val width: Int, @JvmField val height: Int, @JvmField val rotation: Int)
