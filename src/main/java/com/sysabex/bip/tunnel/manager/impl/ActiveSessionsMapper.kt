/*
 * Maps an active-session response to session entities, one per entry and in the same order,
 * copying each field positionally.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.entities.Webip.ApiGwGetActiveSessionResponse
import com.sysabex.tunnel.entity.data.WebSessionEntity

object ActiveSessionsMapper : Function1<ApiGwGetActiveSessionResponse, List<WebSessionEntity>> {

    override fun invoke(response: ApiGwGetActiveSessionResponse) =
        response.sessions.map {
            WebSessionEntity(
                it.apiKey,
                it.loginId,
                it.loginDate,
                it.os,
                it.osVersion,
                it.browser,
                it.browserVersion,
                it.browserIcon,
                it.sessionStatus,
                it.active == 1
            )
        }

}
