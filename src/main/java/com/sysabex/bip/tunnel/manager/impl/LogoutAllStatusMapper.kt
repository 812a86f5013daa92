/*
 * Returns the response status, or an empty string when it is null.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.entities.Webip.ResponseBeanWithStatus

object LogoutAllStatusMapper : Function1<ResponseBeanWithStatus, String> {
    override fun invoke(r: ResponseBeanWithStatus) = r.status ?: ""
}
