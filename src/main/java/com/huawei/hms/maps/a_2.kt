package com.huawei.hms.maps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Obfuscated name of the list rows' layout inflation. */
object a_2 {
    /** Inflates the layout for a row of the parent list (the message names the call for errors). */
    @JvmStatic
    fun k(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean, message: String): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)
}
