package com.facebook.react.views.scroll

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.sysabex.biputil.ViewUtils
import com.sysabex.bip.voip.call.VideoCallFragment

/** The video screen's animation ends (by selector). Case 1: the "own video off" sign is gone. */
class LocalVideoOffAnimationListener(private val fragment: VideoCallFragment, private val action: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (action) {
            1 -> if (fragment.view != null) ViewUtils.setVisibleOrGone(false, fragment.binding.ivLocalVideoOff)
        }
    }
}
