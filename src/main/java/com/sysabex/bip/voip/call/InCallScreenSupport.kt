/*
 * Turns the call control bar's taps into actions submitted to the screen's view model, and tells
 * the screen whether the other party has a photo to show. showAvatar is false for a null CallInfo,
 * a null URL or an empty URL.
 */
package com.sysabex.bip.voip.call

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import com.sysabex.bip.voip.call.enums.VideoReqState
import com.sysabex.bip.voip.call.viewmodel.AudioCallAction
import com.sysabex.bip.voip.call.viewmodel.BaseCallViewModel
import com.sysabex.bip.voip.call.viewmodel.CallControlAction
import com.sysabex.bip.voip.call.viewmodel.ToggleMuteAction
import com.sysabex.bip.voip.impl.incoming.control.CallControlItem
import com.sysabex.bip.voip.impl.incoming.control.CallControlType
import com.sysabex.voip.CoreProvider
import com.sysabex.bip.voip.impl.incoming.control.CallControlCallback as ControlBarCallback

/** The control bar's taps, as the screen's view model actions. */
class CallControlCallback(private val viewModel: BaseCallViewModel) : ControlBarCallback {
    /**
     * Only the item's type picks the action. The button's selected state is not read, so each tap
     * submits the same toggle and the view model decides its effect.
     */
    override fun onCallControlClick(item: CallControlItem) {
        when (item.type) {
            CallControlType.HANGUP -> viewModel.submitAction(AudioCallAction.HangUp)
            CallControlType.SPEAKER -> viewModel.submitAction(AudioCallAction.ToggleSpeaker)
            // The microphone and Bluetooth buttons submit different action objects:
            // CallControlAction.ToggleMute and ToggleMuteAction.BLUETOOTH.
            CallControlType.MIC -> viewModel.submitAction(CallControlAction.ToggleMute)
            CallControlType.VIDEO -> viewModel.submitAction(AudioCallAction.VideoButton)
            CallControlType.DIAL_PAD -> viewModel.submitAction(AudioCallAction.DialPad)
            CallControlType.BLUETOOTH -> viewModel.submitAction(ToggleMuteAction.BLUETOOTH)
            // A camera tap submits nothing, so this bar never switches the camera through the view
            // model.
            CallControlType.CAMERA -> Unit
        }
    }
}

/** The other party has a photo to show. */
val com.sysabex.bip.voip.api.domain.models.CallInfo?.showAvatar: Boolean get() = !this?.photoUrl.isNullOrEmpty()

