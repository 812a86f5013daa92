package com.sysabex.bip.ui.chat.text

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * The chat's text field (its styles and mentions go with its text). In a screen with a lifecycle it follows it
 * (StyleableEditText_LifecycleAdapter): when the screen is destroyed, the field lets go of its text.
 */
open class StyleableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.sysabex.bip.emoji.view.EmojiEditText(context, attrs), LifecycleObserver {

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

    /** The field's text as its source once its format is processed ([processFormat]): no leading or trailing blanks. */
    var headerSource: String = ""
        private set

    fun processFormat() {
        headerSource = text?.toString()?.trim().orEmpty()
    }

    /** The field's text now, then after each change (the watcher goes when the subscriber disposes). */
    fun textChanges(): io.reactivex.Observable<CharSequence> = io.reactivex.Observable.create { emitter ->
        val watcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!emitter.isDisposed) emitter.onNext(s ?: "")
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        }
        emitter.onNext(text ?: "")
        addTextChangedListener(watcher)
        emitter.setCancellable { removeTextChangedListener(watcher) }
    }

    /** Opens the soft keyboard for this field. */
    fun showKeyboard() {
        requestFocus()
        com.sysabex.biputil.KeyboardUtils.showKeyboard(context, this)
    }
}
