/*
 * Reports a Linphone Reason as an analytics event; as a (Reason) -> Unit, an instance can be
 * passed to any callback of that shape.
 */
package com.sysabex.bip.voip.managers.base.helpers

import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.utils.MixpanelValues
import com.sysabex.biputil.network.NetworkUtils
import org.linphone.core.Reason

internal class ConnectionReasonReporter(
    private val helper: LinphoneStateHelper
) : (Reason) -> Unit {
    override fun invoke(reason: Reason) {
        val properties = listOf(
            Pair(MixpanelValues.KEY_TYPE, MixpanelValues.VALUE_TYPE),
            Pair(MixpanelValues.KEY_SUBTYPE, MixpanelValues.VALUE_SUBTYPE),
            Pair(MixpanelValues.KEY_REASON_CODE, reason.toInt()),
            Pair("IPVersion", NetworkUtils.getIpVersion())
        )

        (helper.analyticsTracker.get() as AnalyticsTracker).track(
            AnalyticsEvent(MixpanelValues.LCM_EVENT_OPERATION_MAINTENANCE, properties)
        )
    }
}
