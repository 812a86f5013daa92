package com.sysabex.biputil

import android.view.MotionEvent
import android.view.View

/** Whether the touch falls on the view (on screen). */
fun isTouchInside(event: MotionEvent, view: View?): Boolean = ViewUtils.isTouchInside(event, view)
