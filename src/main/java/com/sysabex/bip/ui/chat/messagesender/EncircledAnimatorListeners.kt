package com.sysabex.bip.ui.chat.messagesender

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Keeps the button's running animation: the animation becomes the button's currentAnimator when it starts (kind 1
 * the enlarge-and-pulse set, kind 2 the shrink after a release) and is dropped from it when it ends or is cancelled.
 */
fun contentState(view: EncircledOnTouchView, animator: Animator, kind: Int): Animator.AnimatorListener =
    object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.currentAnimator = animator
        }

        override fun onAnimationEnd(animation: Animator) {
            if (view.currentAnimator === animator) view.currentAnimator = null
        }
    }

/** After the shrink that ends a hold (kind 1), the button goes back to its place and size. */
class ViewAnimatorListener(private val view: EncircledOnTouchView, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(0L).start()
    }
}
