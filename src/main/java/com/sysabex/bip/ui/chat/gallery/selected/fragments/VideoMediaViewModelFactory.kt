package com.sysabex.bip.ui.chat.gallery.selected.fragments

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.sysabex.biputil.DeviceFeatureHelper
import o.OutputVideoCalculator

/** Makes a video page's view model over the app's feature switches and the video metadata reader. */
class VideoMediaViewModelFactory(private val context: Context) {
    fun create(handle: SavedStateHandle) = VideoMediaViewModel(handle, DeviceFeatureHelper(context), OutputVideoCalculator())
}
