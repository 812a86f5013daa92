package com.sysabex.bip.ui.settings.recommend

import android.app.Activity
import androidx.lifecycle.ViewModelProvider

/**
 * The screen's part that recommends the app (its share link). It takes its screen and view models once the screen
 * is injected; nothing in the build asks it for a link yet (the share-link view model is left out).
 */
class RecommendDelegate {
    private var activity: Activity? = null
    private var viewModelProvider: ViewModelProvider? = null

    fun attach(activity: Activity, viewModelProvider: ViewModelProvider) {
        this.activity = activity
        this.viewModelProvider = viewModelProvider
    }
}
