package com.sysabex.bip.voip.call

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import com.sysabex.bip.voip.call.enums.VideoReqState
import com.sysabex.bip.voip.call.viewmodel.AudioCallAction
import com.sysabex.voip.CoreProvider

/** The audio route picker: earpiece, speaker or the bluetooth headset. */
fun InCallActivity.showAudioSourceDialog() {
    val sources = com.sysabex.bip.voip.api.domain.models.AudioSourceType.values()
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setItems(sources.map { it.name.lowercase().replaceFirstChar(Char::uppercase) }.toTypedArray()) { _, which ->
            (com.sysabex.bip.stories.util.ActivityComponentLocator.findComponent(this) as com.sysabex.bip.di.AppComponent3)
                .appComponent.audioRouteManager.get().setAudioSourceType(sources[which])
        }
        .show()
}

/** Asks whether to turn the call into a video call; yes sends the video request from the audio screen. */
fun InCallActivity.showSwitchToVideoDialog() {
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setMessage(com.sysabex.bip.R.string.in_call_switch_to_video)
        .setPositiveButton(com.sysabex.bip.R.string.call_update_yes) { _, _ ->
            (supportFragmentManager.findFragmentByTag("linphone_AudioCallFragment") as? CallScreenListener)
                ?.viewModel?.submitAction(AudioCallAction.VideoRequestSend)
        }
        .setNegativeButton(com.sysabex.bip.R.string.call_update_no, null)
        .show()
}

/** A view change the in-call screen runs on the UI thread; case 1 closes the audio screen's options panel. */
class DelayedViewAction(private val fragment: AudioCallFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            1 -> fragment.binding.optionsLayout.optionsPanel.isVisible = false
        }
    }
}

/**
 * The in-call screen's dialog answers. 0, 1, 2: the call-terminated notices (normal, phone call, not connected) were
 * confirmed: the screen closes. 5: the video request is accepted (the call is updated with video), 6: declined.
 */
class CallDialogListener(private val activity: InCallActivity, private val action: Int) :
    DialogInterface.OnClickListener, FragmentResultListener {

    override fun onClick(dialog: DialogInterface?, which: Int) = handle()

    override fun onFragmentResult(requestKey: String, result: Bundle) = handle()

    private fun handle() {
        when (action) {
            0, 1, 2 -> activity.finish()
            5 -> {
                CallManager.videoReqState = VideoReqState.NO_VIDEO_REQ
                CoreProvider.getInstance().hangUpHelper()
            }
            6 -> CallManager.videoReqState = VideoReqState.VIDEO_REQ_NOT_ACCEPTED
        }
    }
}
