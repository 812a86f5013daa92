package com.sysabex.bip.voip.call.helper

import android.view.TextureView
import com.sysabex.voip.CoreProvider

/** Hands a call window's video views to the engine. */
interface CallViewHelper

/** The engine draws the other side's video and the own camera preview into the views it is given. */
class CallViewHelperImpl : CallViewHelper {
    fun setOtherSideView(view: TextureView?) {
        CoreProvider.getCore()?.setNativeVideoWindowId(view)
    }

    fun setOurSideView(view: TextureView?) {
        CoreProvider.getCore()?.setNativePreviewWindowId(view)
    }
}
