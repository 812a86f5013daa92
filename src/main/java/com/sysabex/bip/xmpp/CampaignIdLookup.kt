/*
 * Fetches carry data for the stored pid and returns its campaignId, or null when the fetch gives
 * no result.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.carrydata.interactors.CarryDataInteractor
import com.sysabex.bip.carrydata.interactors.CarryDataRequest

internal class CampaignIdLookup(
    private val carryDataInteractor: CarryDataInteractor,
    private val pid: String
) {
    suspend operator fun invoke() : String? {
        return carryDataInteractor
            .fetch(CarryDataRequest(pid))
            ?.campaignId
    }
}
