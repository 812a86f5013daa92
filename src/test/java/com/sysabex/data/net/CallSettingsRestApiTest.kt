/*
 * Sends a call settings request for the net2app setting to a JDK HttpServer on loopback and checks
 * the request, the parsed answer and how an error is reported. The handler records method and
 * path, Authorization header and request body, and answers every request with the same settings
 * body under the current status. getNet2App builds the request as the screen does: it takes the
 * service and token from the api, then hands the call to processResponse, whose result is read
 * with blockingFirst. Failures come back as a failed Result together with a tracked event.
 */
package com.sysabex.data.net

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.MixpanelValues
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.settings.model.CallSettingEntity
import com.sysabex.entities.settings.model.CallSettingsRequestModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

/** The call settings request, sent as the call settings screen sends it, against a server on loopback. */
@RunWith(RobolectricTestRunner::class)
class CallSettingsRestApiTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Each entry holds method with path, the Authorization header and the request body as text.
     */
    private val received = mutableListOf<Triple<String, String?, String>>()
    private var status = 200
    private val tracked = mutableListOf<AnalyticsEvent>()
    private val tracker = object : AnalyticsTracker() {
        override fun track(event: AnalyticsEvent) { tracked += event }
    }

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            received += Triple("${exchange.requestMethod} ${exchange.requestURI.path}",
                exchange.requestHeaders.getFirst("Authorization"), exchange.requestBody.readBytes().decodeToString())
            // The same body is sent on every status, so on 500 the client has a payload yet must
            // still fail.
            val bytes = """{"settings":[{"name":"net2app","resultcode":0,"value":true}]}""".toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(context).edit()
            .putString(CallSettingsRestApi.PREF_BASE_URL, "http://127.0.0.1:${server.address.port}/").commit()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun getNet2App(): Result<List<CallSettingEntity>> {
        val api = CallSettingsRestApi(context, { "token-3" }, tracker)
        val request = CallSettingsRequestModel().apply { addRequestType(CallSettingEntity.SettingTypes.NET2APP) }
        // SERVICE_URL is passed as the path, with the token read from the api's own provider, here
        // token-3.
        val call = api.service.getCallSettings(CallSettingsRestApi.SERVICE_URL, api.tokenProvider.getToken(), request)
        // The second argument names the call; the error test finds it under the method key of the
        // tracked event.
        return runCatching { api.processResponse(call, MixpanelValues.CALL_SETTINGS).blockingFirst().settings }
    }

    @Test
    fun theNet2AppSettingIsAskedFor() {
        val settings = getNet2App().getOrThrow()

        assertEquals("POST /callsettings/rest/getcallsettings", received.single().first)
        assertEquals("token-3", received.single().second)
        // The body is only checked to name net2app, so field order and other fields do not matter.
        assertTrue(received.single().third.contains("\"name\":\"net2app\""))
        assertEquals("net2app", settings.single().name)
        assertTrue(tracked.isEmpty())
    }

    @Test
    fun aServerErrorIsReportedAsACallSettingsError() {
        status = 500

        assertTrue(getNet2App().isFailure)
        // A 500 yields exactly one event, named CALL_SETTINGS_ACTION, carrying both the status
        // code and the call's name.
        assertEquals(MixpanelValues.CALL_SETTINGS_ACTION, tracked.single().name)
        assertEquals(500, tracked.single().properties[AnalyticsTracker.KEY_STATUS_CODE])
        assertEquals(MixpanelValues.CALL_SETTINGS, tracked.single().properties[AnalyticsTracker.KEY_METHOD])
    }
}
