package com.sysabex.biputil

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.sysabex.bip.AppContextHolder
import io.reactivex.Observable

/** What screen readers say for the app's views. */
object AccessibilityUtils {
    /** Names the [action] (an AccessibilityNodeInfo action id) of [view] for screen readers with the string [labelRes]. */
    @JvmStatic
    fun addAccessibilityAction(action: Int, view: android.view.View, labelRes: Int) {
        androidx.core.view.ViewCompat.replaceAccessibilityAction(
            view,
            androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(action, null),
            view.context.getString(labelRes),
            null
        )
    }

    /** A row's description: its plain text (no highlighting spans). */
    @JvmStatic
    fun describe(text: CharSequence?): String = text?.toString().orEmpty()

    private fun manager(): AccessibilityManager? =
        AppContextHolder.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    /** Whether a screen reader explores the screen by touch (then controls take plain clicks). */
    /** Whether an accessibility service is on. */
    @JvmStatic
    fun isEnabled(): Boolean = manager()?.isEnabled == true

    @JvmStatic

    fun isTouchExplorationEnabled(): Boolean = manager()?.isTouchExplorationEnabled == true

    /** Each change of touch exploration (on or off), while subscribed. */
    @JvmStatic
    val stateObservable: Observable<Boolean>
        get() = Observable.create { emitter ->
            val manager = manager()
            if (manager == null) {
                emitter.onComplete()
                return@create
            }
            val listener = AccessibilityManager.TouchExplorationStateChangeListener { emitter.onNext(it) }
            manager.addTouchExplorationStateChangeListener(listener)
            emitter.setCancellable { manager.removeTouchExplorationStateChangeListener(listener) }
        }
}
