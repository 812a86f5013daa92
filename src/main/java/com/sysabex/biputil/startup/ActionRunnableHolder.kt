/*
 * Wraps an action in an ActionRunnable and posts it ahead of everything queued on the view's
 * handler.
 */
package com.sysabex.biputil.startup

import android.view.View

internal class DoOnFirstDrawInnerLambda (private val decorView: View, private val action: () -> Unit) : () -> Unit by (@JvmSerializableLambda {
    val actionRunnable = ActionRunnable(action, 0)
    decorView.handler.postAtFrontOfQueue(actionRunnable)
})
