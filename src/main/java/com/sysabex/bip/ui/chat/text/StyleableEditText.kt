package com.sysabex.bip.ui.chat.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * The chat's text field (its styles and mentions go with its text). In a screen with a lifecycle it follows it
 * (StyleableEditText_LifecycleAdapter): when the screen is destroyed, the field lets go of its text.
 */
open class StyleableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs), LifecycleObserver {

    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /** Drops the text with its spans (styles, mention markers) and stops following the screen. */
    @Suppress("DEPRECATION")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun destroy() {
        text?.clearSpans()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }
}
