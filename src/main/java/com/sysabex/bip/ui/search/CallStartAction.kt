package com.sysabex.bip.ui.search

import android.app.Activity
import androidx.fragment.app.Fragment
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.callhistory.vm.CallConfig
import com.sysabex.biputil.analytics.MixpanelHelper
import com.sysabex.biputil.permission.PermissionRequester
import common.PermissionCallback

/**
 * Places the call a call-history screen asked for once its call permissions are held: a ready call goes to
 * CallManager over the screen's activity, a partner jid is called with its origin. A refusal says why.
 */
class CallStartAction(
    private val callConfig: CallConfig,
    private val screen: () -> Activity?,
    private val mixpanelHelper: MixpanelHelper?
) : PermissionCallback {

    /** The call asked for from a page (a fragment) of a screen. */
    constructor(callConfig: CallConfig, fragment: Fragment, mixpanelHelper: MixpanelHelper) :
        this(callConfig, { fragment.activity }, mixpanelHelper)

    override fun onGranted() {
        val activity = screen() ?: return
        val bipCall = callConfig.bipCall
        val jid = callConfig.callPartnerJid
        when {
            bipCall != null -> CallManager.getInstance().startCall(bipCall, object : PermissionRequester {
                override fun getActivity(): Activity = activity
            })
            jid != null -> CallManager.getInstance().startCall(jid, callConfig.callOrigin, null)
            // An ad hoc group call: the group call screens are not in the build.
            else -> AppLogger.info("CallStartAction", "group call not placed: ${callConfig.groupCallConfig}")
        }
    }

    override fun onDenied() {
        screen()?.let { CallManager.onAudioCallPermissionsDenied(it) }
    }
}
