/*
 * Picks the info banner text for the current video info state, filling in the caller's display
 * name where the string takes one, and hides the banner whenever the text is empty.
 */
package com.sysabex.bip.voip.call

import com.sysabex.bip.R
import com.sysabex.bip.voip.call.viewmodel.VideoInfoState
import com.sysabex.biputil.ViewUtils

internal suspend fun VideoCallFragment.observeVideoInfoState(infoState: VideoInfoState?) {
    val name =
        viewModel.viewModelFactory.uiState.value.callInfo?.displayName.orEmpty()

    val text: String =
        when (infoState) {
            // With no display name, CAMERA_OFF gives empty text and hides the banner, while MUTED
            // still formats with an empty name.
            VideoInfoState.CAMERA_OFF ->
                if (name.isNotEmpty()) getString(R.string.video_call_camera_off, name) else ""
            VideoInfoState.MUTED -> getString(R.string.video_call_muted, name)
            VideoInfoState.MUTED_CAMERA_OFF -> getString(R.string.video_call_muted_camera_off, name)
            VideoInfoState.ON_HOLD -> getString(R.string.video_call_on_hold)
            VideoInfoState.PAUSED -> getString(R.string.video_call_paused)
            VideoInfoState.NONE,
            null -> ""
        }

    val tv = binding.infoText
    tv.text = text
    ViewUtils.setVisible(text.isNotEmpty(), tv)
}
