package com.sysabex.biputil.view

import android.view.View

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}

/** [show] and [hide] under the names the "see all" page calls. */
fun View.visible() = show()

fun View.gone() = hide()

/** Hides the view (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view when the condition holds, else hides it (GONE). */
inline fun View.setVisibleIf(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.GONE
}

inline fun View.visibleIf(condition: () -> Boolean) = setVisibleIf(condition)
