/*
 * Holds an optional view and an animation choice in an immutable value; the private constructor
 * means items are made only through Builder, which defaults to no view and NO_ANIMATION.
 */
package com.sysabex.bip.voip.control

import android.view.View

data class AttachedViewItem private constructor(private val view: View?, private val changeAnimation: AttachedViewAnimation){

    enum class AttachedViewAnimation {
        NO_ANIMATION, HALF_FADE, FADE, HIDE_TO_TOP
    }

    class Builder {

        fun setView(view: View?): Builder {
            this.view = view
            return this
        }

        fun setAnimation(animation: AttachedViewAnimation): Builder {
            this.animation = animation
            return this
        }

        private var view: View? = null
        private var animation: AttachedViewAnimation = AttachedViewAnimation.NO_ANIMATION

        /**
         * Each call makes a new item from the builder's current values, so later setter calls
         * don't change items already built.
         */
        fun build(): AttachedViewItem {
            return AttachedViewItem(view, animation)
        }

    }

}
