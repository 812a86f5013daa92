/*
 * Checks the web-session calls of ApiGwRestApi against a JDK HttpServer bound to a free loopback
 * port. setUp points the api's base url preference at that server, whose one handler records each
 * request's method and path, Authorization header and query string, then answers with the current
 * status and answer fields. Each test sets those fields, makes a blocking call through a fresh api
 * with a fixed token and a tracker that collects events, and checks the recorded request, the
 * parsed result and the tracked events.
 */
package com.sysabex.data.net

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.MixpanelValues
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.Webip.ApiGwLogoutSessionsRequestBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

/** The web-session calls against a small api gateway on loopback. */
@RunWith(RobolectricTestRunner::class)
class ApiGwRestApiTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Port 0 lets the system pick a free port, read back later through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val received = mutableListOf<Triple<String, String?, String?>>()
    private var status = 200
    private var answer = ""
    private val tracked = mutableListOf<AnalyticsEvent>()
    private val tracker = object : AnalyticsTracker() {
        override fun track(event: AnalyticsEvent) { tracked += event }
    }

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            received += Triple("${exchange.requestMethod} ${exchange.requestURI.path}",
                exchange.requestHeaders.getFirst("Authorization"), exchange.requestURI.query)
            val bytes = answer.toByteArray()
            // A length of -1 tells HttpServer the response has no body; any other value is the
            // exact byte count.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The base url is written before any api is built, so every api here talks to the loopback
        // server.
        PreferenceHelper.getPreferences(context).edit()
            .putString(ApiGwRestApi.PREF_BASE_URL, "http://127.0.0.1:${server.address.port}/").commit()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun api() = ApiGwRestApi(context, { "token-9" }, tracker)

    @Test
    fun activeSessionsAreListed() {
        answer = """{"sessions":[{"loginId":"l1","browser":"Firefox","os":"Linux","active":1}]}"""

        val sessions = api().getActiveSessions().blockingFirst().sessions

        assertEquals("GET /authenticate/user/sessions", received.single().first)
        assertEquals("token-9", received.single().second)
        // The request carries a txnId query parameter; only its presence is checked.
        assertTrue(received.single().third!!.startsWith("txnId="))
        assertEquals(listOf("l1"), sessions.map { it.loginId })
        assertEquals(1, sessions[0].active)
        assertTrue(tracked.isEmpty())
    }

    @Test
    fun aFailedLogoutOfAllSessionsIsReportedWithItsCode() {
        status = 401

        // runCatching turns what blockingFirst throws for the 401 into a failed Result instead of
        // ending the test.
        val result = runCatching { api().logout(true, ApiGwLogoutSessionsRequestBean()).blockingFirst() }

        assertTrue(result.isFailure)
        assertEquals("DELETE /authenticate/user/logout/all", received.single().first)
        assertEquals(MixpanelValues.LOGOUT_ALL_ERROR, tracked.single().name)
        assertEquals(401, tracked.single().properties[AnalyticsTracker.KEY_STATUS_CODE])
    }
}
