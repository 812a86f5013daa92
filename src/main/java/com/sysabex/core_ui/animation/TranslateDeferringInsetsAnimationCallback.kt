/*
 * Moves a view along with a window-insets animation instead of waiting for its final layout.
 * During progress, the view is translated by how far the deferred inset types exceed the
 * persistent ones, and at the end the translation is cleared. When an animation starts with
 * per-frame translation switched off, the view is instead snapped up by the stored keyboard height
 * if the IME is visible.
 */
package com.sysabex.core_ui.animation

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class TranslateDeferringInsetsAnimationCallback(
        private val persistentInsetTypes: Int,
        private val deferredInsetTypes: Int,
        dispatchMode: Int,
        private val view: View
        ) : WindowInsetsAnimationCompat.Callback(dispatchMode) {

        init {
                // The two masks must share no type, because a shared type would appear on both
                // sides of the subtraction in onProgress and cancel out.
                require((persistentInsetTypes and deferredInsetTypes) == 0) {
                        "persistentInsetTypes and deferredInsetTypes can not contain any" +
                                " of  same WindowInsetsCompat.Type values"
                }
        }

        private var applyProgressTranslation: Boolean = true

        // IME height above the navigation bar, read once from the root window insets
        private val keyboardHeight by lazy {
                ViewCompat.getRootWindowInsets(view)?.let {
                        val imeInset = it.getInsets(WindowInsetsCompat.Type.ime())
                        val navigationInset = it.getInsets(WindowInsetsCompat.Type.navigationBars())

                        // For example, IME bottom 900 and navigation bottom 120 give 780. The
                        // value is fixed after first use and is 0 if root insets are unavailable.
                        imeInset.bottom - navigationInset.bottom
                } ?: 0
        }


        override fun onEnd(animation: WindowInsetsAnimationCompat) {
                view.translationX = 0f
                view.translationY = 0f
                applyProgressTranslation = true
        }

        override fun onProgress(
                insets: WindowInsetsCompat,
                runningAnimations: MutableList<WindowInsetsAnimationCompat>
        ): WindowInsetsCompat {

                if(applyProgressTranslation) {
                        val typeInsets = insets.getInsets(deferredInsetTypes)
                        val otherInsets = insets.getInsets(persistentInsetTypes)

                        // Example: IME bottom 900 against navigation bottom 120 gives bottom 780,
                        // so translationY becomes -780 and the view rises. max clamps to 0 any
                        // side where the persistent inset exceeds the deferred one.
                        val diff = Insets.subtract(typeInsets, otherInsets).let {
                                Insets.max(it, Insets.NONE)
                        }

                        view.apply {
                                translationX = (diff.left - diff.right).toFloat()
                                translationY = (diff.top - diff.bottom).toFloat()
                        }
                }
                return insets
        }

        override fun onStart(
                animation: WindowInsetsAnimationCompat, bounds: WindowInsetsAnimationCompat.BoundsCompat
        ): WindowInsetsAnimationCompat.BoundsCompat {
                if(keyboardHeight != 0 && !applyProgressTranslation) {
                        view.apply {
                                ViewCompat.getRootWindowInsets(this)?.let {
                                        if(it.isVisible(WindowInsetsCompat.Type.ime())) {
                                                translationY = -keyboardHeight.toFloat()
                                        }
                                }
                        }
                }
                return super.onStart(animation, bounds)
        }
}
