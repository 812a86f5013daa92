package com.sysabex.biputil

import android.content.Context
import android.view.View

/** The app's package and small view helpers under a second name; each hands on to [ViewUtils]. */
object AppInfo {

    @JvmField
    val packageName: String = ViewUtils.packageName

    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View?) = ViewUtils.setVisible(visible, *views)

    @JvmStatic
    fun applyEnabled(enabled: Boolean, vararg views: View?) = ViewUtils.setEnabledViews(enabled, *views)

    @JvmStatic
    fun formatPostfix(resId: Int, context: Context): String = ViewUtils.getPostfix(resId, context)
}
