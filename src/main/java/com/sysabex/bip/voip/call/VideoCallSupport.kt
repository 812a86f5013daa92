package com.sysabex.bip.voip.call

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.enums.Rotation

/** The video call screen, as the in-call activity talks to it (a call screen). */
interface VideoCallListener : VideoCallScreen

/** Turns the video screen's own preview with the device (the ranges Rotation names). */
class DeviceOrientationListener(private val fragment: VideoCallFragment, activity: Activity?) :
    OrientationEventListener(activity ?: fragment.requireContext()) {

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        val rotation = when (orientation) {
            in Rotation.LEFT_LANDSCAPE_RANGE -> Rotation.RIGHT_LANDSCAPE
            in Rotation.RIGHT_LANDSCAPE_RANGE -> Rotation.LEFT_LANDSCAPE
            in Rotation.UPSIDE_DOWN_RANGE -> Rotation.UPSIDE_DOWN
            in Rotation.DEFAULT_RIGHT_RANGE, in Rotation.DEFAULT_LEFT_RANGE -> Rotation.DEFAULT
            else -> return
        }
        if (rotation != fragment.rotation) {
            fragment.rotation = rotation
            if (fragment.view != null) fragment.binding.videoCaptureSurfaceContainer.rotation = rotation.orientation
        }
    }
}

/** Drags the own preview around the video screen. */
class CardTouchListener(private val fragment: VideoCallFragment) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                fragment.downX = view.x - event.rawX
                fragment.downY = view.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                view.x = event.rawX + fragment.downX
                view.y = event.rawY + fragment.downY
            }
            else -> return false
        }
        return true
    }
}

/** Logs the end of the "own video off" sign's hiding. */
class LocalVideoOffHideListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        AppLogger.log("VideoCallFragment", "local video off sign hidden")
    }
}
