package com.sysabex.biputil

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** Hides the soft keyboard of the activity's focused view. */
fun Activity.hideKeyboard() = ViewUtils.hideKeyboard(this, currentFocus ?: window?.decorView)

/** The view is there and shown. */
fun View?.isViewVisible(): Boolean = ViewUtils.isViewVisible(this)

/** Collects the flow while the owner is started. */
fun <T> LifecycleOwner.observe(flow: Flow<T>, action: suspend (T) -> Unit) = FlowObserver.observe(this, flow, action)

fun setViewsVisible(visible: Boolean, vararg views: View?) = ViewUtils.setViewsVisible(visible, *views)
