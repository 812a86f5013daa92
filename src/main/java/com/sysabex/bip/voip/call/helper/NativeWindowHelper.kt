package com.sysabex.bip.voip.call.helper

import android.view.TextureView
import com.sysabex.voip.CoreProvider

/** Hands the video views to the engine: the other side's video and the own preview. */
interface NativeWindowHelper

class NativeWindowHelperImpl : NativeWindowHelper {
    fun attachPreviewWindow(view: TextureView) {
        CoreProvider.getCore()?.setNativePreviewWindowId(view)
    }

    fun removePreviewWindow(view: TextureView) {
        CoreProvider.getCore()?.setNativePreviewWindowId(null)
    }

    fun attachRemoteWindow(view: TextureView) {
        CoreProvider.getCore()?.setNativeVideoWindowId(view)
    }

    fun removeRemoteWindow(view: TextureView) {
        CoreProvider.getCore()?.setNativeVideoWindowId(null)
    }
}
