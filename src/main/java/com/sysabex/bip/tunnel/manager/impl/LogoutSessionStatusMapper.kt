/*
 * Extracts the status of a session logout response, defaulting a null status to an empty string.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.entities.Webip.ResponseBeanWithStatus

object LogoutSessionStatusMapper : Function1<ResponseBeanWithStatus, String> {
    override fun invoke(r: ResponseBeanWithStatus) = r.status ?: ""
}
