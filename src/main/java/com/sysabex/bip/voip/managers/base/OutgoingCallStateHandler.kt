/*
 * Drives a VoipManagerImpl through the foreground outgoing-call states for one BipCall. CONNECTING
 * starts SIP registration for the service that matches the call type. REGISTER_SUCCESS invokes the
 * listener given at construction, and FINISH_DURING_CONNECTING destroys the manager. Several other
 * states are only logged. A null or unlisted state is treated as a registration failure: it is
 * tracked as an analytics event, shown as a short toast, and ends with the manager being
 * destroyed.
 */
package com.sysabex.bip.voip.managers.base

import android.widget.Toast
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.MixpanelValues
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager
import com.sysabex.bip.voip.registration.SipServiceRegistrationData
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.entities.sql.MessageType
import com.sysabex.entities.sql.SipAccountEntity

internal class OutgoingCallStateHandler(private val manager: VoipManagerImpl,
                                        private val call: BipCall,
                                        private val initializationSuccessListener: () -> Unit) : (FgOutgoingCallManager.State?) -> Unit {
    override fun invoke(state: FgOutgoingCallManager.State?) {
        when (state) {
            FgOutgoingCallManager.State.CONNECTING -> {
                AppLogger.info("VoipManager", "outgoing call is ready to initialize linphone")
                // Only BIP_OUT_CALL maps to APP2NET; every other call type registers for APP2APP.
                val svcType = if (call.callType == MessageType.BIP_OUT_CALL.value) {
                    SipAccountEntity.Service.APP2NET
                } else {
                    SipAccountEntity.Service.APP2APP
                }

                manager.register(SipServiceRegistrationData(svcType, true), "VoipManager=>initializeWithOutgoingCall")
            }
            FgOutgoingCallManager.State.REGISTER_SUCCESS -> {
                AppLogger.info("VoipManager", "registration was successfully finished for call")
                // The listener continues call setup, and it runs on every REGISTER_SUCCESS this
                // handler receives.
                initializationSuccessListener.invoke()
            }
            FgOutgoingCallManager.State.CONNECTED -> {
                AppLogger.info("VoipManager", "foreground call successfully connected")
            }
            FgOutgoingCallManager.State.PRECONDITIONS_FAILED -> {
                AppLogger.info("VoipManager", "call preconditions were failed")
            }
            FgOutgoingCallManager.State.PERMISSIONS_DENIED -> {
                AppLogger.info("VoipManager", "user denied permission for outgoing call")
            }
            FgOutgoingCallManager.State.CHECKING_FOR_CALL_CONNECTING_UI -> {
                AppLogger.info("VoipManager", "checking ui for outgoing call")
            }
            FgOutgoingCallManager.State.LOCATION_PRECONDITIONS_FAILED -> {
                AppLogger.info("VoipManager", "call location preconditions were failed")
            }
            FgOutgoingCallManager.State.APP2NW_CHARGING_DIALOGS_ERROR -> {
                AppLogger.info("VoipManager", "app2nw charging dialogs were failed")
            }
            FgOutgoingCallManager.State.FINISH_DURING_CONNECTING -> {
                // call is finished with user interaction during connection
                manager.destroy("VoipManager=>user finished outgoing call during connecting")
            }
            else -> {
                // Reached for a null state or any state not matched above. The failure is reported
                // with stage and detail set to none and reason set to registration failed,
                // together with the call type name and the IP version.
                val callTypeString = CallAddressUtil.getCallTypeName(call.callType)
                AnalyticsTracker.getInstance(BipApplication.getAppContext()).track(MixpanelValues.EVENT_CALL_FAILURE,
                        Pair(MixpanelValues.PROPERTY_FAILURE_STAGE, MixpanelValues.VALUE_NONE),
                        Pair(MixpanelValues.PROPERTY_FAILURE_DETAIL, MixpanelValues.VALUE_NONE),
                        Pair(MixpanelValues.PROPERTY_CALL_TYPE, callTypeString),
                        Pair(MixpanelValues.PROPERTY_FAILURE_REASON, MixpanelValues.VALUE_REGISTRATION_FAILED),
                        Pair("IPVersion", NetworkUtils.getIpVersion()))
                Toast.makeText(manager.resourcesResolver, R.string.not_registered, Toast.LENGTH_SHORT).show()
                // Destroy runs last, so the analytics event and the toast are issued before the
                // manager is torn down.
                manager.destroy("VoipManager=>registration failed")
            }
        }
    }
}
