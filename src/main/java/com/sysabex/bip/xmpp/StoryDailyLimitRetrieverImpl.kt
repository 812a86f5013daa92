/*
 * Asks the server for the daily story limit with an IQ and pairs it with a window start 24 hours
 * before now. getLimitFromServer builds the request on the IO dispatcher, addresses it to the
 * server JID, sends it and waits for a single reply. Failures while sending are logged and
 * rethrown, so callers never get a fallback limit.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.domain.StoryDailyLimitRetriever
import com.sysabex.bip.stories.domain.StoryLimit
import com.sysabex.bip.stories.xmpp.StoryDailyLimitIQ
import com.sysabex.bip.xmpp.client.smack.IqSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.withContext
import org.jivesoftware.smack.packet.Packet

/**
 * Fetches the server-assigned daily story limit via XMPP IQ query.
 */
class StoryDailyLimitRetrieverImpl(
    private val account: AccountInfo,
    private val iqSender: IqSender,
) : StoryDailyLimitRetriever {
    /** The server's limit, for the day up to now (the last 24 hours). */
    override suspend fun fetchStoryLimit(): StoryLimit =
        StoryLimit(getLimitFromServer(), System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(1))

    companion object {
        private const val TAG = "StoryDailyLimitRetrieve"
    }

    private suspend fun getLimitFromServer(): Int {
        return withContext(Dispatchers.IO) {
            runCatching {
                val iq = StoryDailyLimitIQ()
                val request = IqSender.requestBuilder(account.serverJid)
                request.b = iq
                request.c = account.currentJid()
                iqSender.send(request.a()).awaitSingle() as Packet?
            }.map { resultIq ->
                val limit = (resultIq as StoryDailyLimitIQ).limit
                AppLogger.info(TAG, "getLimitFromServer, server return $limit")
                limit
            }.getOrElse { e ->
                AppLogger.error(TAG, "getLimitFromServer", e)
                // Rethrowing passes the failure on to the caller, and the log is the only thing
                // added.
                throw e
            }
        }
    }
}
