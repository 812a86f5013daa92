/*
 * When invoked, passes the window's decor view to the action; reading decorView creates it if
 * needed.
 */
package com.sysabex.biputil.startup

import android.view.View
import android.view.Window

internal class OnDecorViewReadyLambda (
    private val window: Window,
    private val action: (View) -> Unit
) : () -> Unit by (@JvmSerializableLambda { action.invoke(window.decorView) })
