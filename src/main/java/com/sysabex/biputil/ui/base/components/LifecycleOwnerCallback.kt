package com.sysabex.biputil.ui.base.components

import android.app.Activity

/** A screen that owns dialogs and views made for it: they reach their activity through it. */
interface LifecycleOwnerCallback {
    fun getActivity(): Activity
}
