/*
 * Channel search request: a query string plus the overridden base token.
 */
package com.sysabex.entities.channel.entities.request

data class ChannelSearchRequest(
    override val token: String,
    val query: String
) : BaseChannelRequest()
