package com.sysabex.bip.carrier

import android.content.Context
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ImosRestApi
import com.sysabex.data.net.UdmResponseHandler
import com.sysabex.entities.Imos.request.TxnRequestBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The carrier (UDM) check: whether the operator still confirms the number in use on this SIM. SIM and
 * data-subscription changes request a check: it goes to the api gateway's UDM verification (the request the first
 * commit's UdmResponseHandler sends again, an empty TxnRequestBean), and the answer goes on through that handler,
 * which keeps it in UDM_VERIFY_STATUS.
 */
class CarrierManager(private val context: Context) {
    private val api by lazy {
        ImosRestApi(context, { AppAuth(context).getAuthToken() }, { com.sysabex.bip.utils.AnalyticsTracker() })
    }

    /** Asks for a UDM check. Without [force], a number already verified is not checked again. */
    fun requestCheck(source: String, force: Boolean) {
        if (!force && PreferenceHelper.getBoolean(false, UDM_VERIFY_STATUS)) {
            AppLogger.log(TAG, "UDM already verified, no check for $source")
            return
        }
        AppLogger.log(TAG, "UDM check requested by $source")
        val features = JidBasedFeatureHelper.Feature.entries.filter { JidBasedFeatureHelper.isFeatureEnabled(it) }.map { it.key }
        Observable.defer { api.apiGwRestApi.sendUdm(ImosRestApi.txnType, api.tokenProvider.getToken(), TxnRequestBean()) }
            .flatMap { UdmResponseHandler(features, api)(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({ AppLogger.log(TAG, "UDM check for $source answered") }, { AppLogger.error(TAG, "UDM check for $source", it) })
    }

    /** Remembers that the user refused a permission [from] a screen (asked again only after [refused] is cleared). */
    fun markRefused(from: String, refused: Boolean) {
        AppLogger.log(TAG, "permission refused=$refused from $from")
        PreferenceHelper.putBoolean(REFUSED_PREFIX + from, refused)
    }

    companion object {
        private const val REFUSED_PREFIX = "UDM_PERMISSION_REFUSED_"
        /**
         * The SIM changed (SimChangedReceiver sets SIM_STATE_CHANGED on READY and clears UDM_VERIFY_STATUS) and the UDM
         * verification is not done again yet.
         */
        @JvmStatic
        fun isSimChanged(context: Context): Boolean =
            PreferenceHelper.getBoolean(false, "SIM_STATE_CHANGED") && !PreferenceHelper.getBoolean(true, UDM_VERIFY_STATUS)

        private const val TAG = "CarrierManager"
        private const val UDM_VERIFY_STATUS = "UDM_VERIFY_STATUS"

        /** The UDM check runs only where the server's feature list turns it on. */
        @JvmStatic
        fun isUdmSupported(): Boolean = JidBasedFeatureHelper.isUdmEnabled()
    }
}
