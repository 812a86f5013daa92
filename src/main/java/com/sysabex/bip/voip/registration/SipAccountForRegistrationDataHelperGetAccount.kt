/*
 * Finds the SIP account for a registration: APP2NET uses the dedicated lookup, every other service
 * goes to the provisioning manager.
 */
package com.sysabex.bip.voip.registration

import com.sysabex.bip.logger.AppLogger
import com.sysabex.entities.sql.SipAccountEntity

internal suspend fun SipAccountForRegistrationDataHelper.getAccount(
    regData: SipServiceRegistrationData
): SipAccountEntity? {
    return runCatching {
        when (val service = regData.service) {
            SipAccountEntity.Service.APP2NET ->
                getAccountForApp2NwOrThrow()
            else ->
                sipAccountProvisioningManager.findAccount(resourcesResolver, service)
        }
    }.getOrElse { exception ->
        AppLogger.e("SipAcForRegDataHelper", "getAccount error", exception)
        // Any exception from either lookup is logged and becomes null, so a failed lookup also
        // yields null.
        null
    }
}
