package com.sysabex.biputil.ui.base.components

import android.app.Activity

/**
 * A screen that owns dialogs and views made for it: they reach their activity through it (an activity that is
 * the screen itself gives itself; a fragment has its own getActivity), and it hears of their state changes.
 */
interface LifecycleOwnerCallback {
    fun getActivity(): Activity?

    fun onStateChanged(state: Boolean) {
    }

    /** A view of the screen started or stopped loading: the screen hears it as a state change. */
    fun onLoadingChanged(isLoading: Boolean) = onStateChanged(isLoading)

    /** The same, under the name the "see all" page calls. */
    fun setLoading(isLoading: Boolean) {
        onStateChanged(isLoading)
    }

    /** Shows the status text [textRes] as the screen's toolbar subtitle; 0 clears it. */
    fun updateStatus(textRes: Int) {
        val bar = (getActivity() as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar ?: return
        bar.subtitle = if (textRes == 0) null else bar.themedContext.getString(textRes)
    }
}
