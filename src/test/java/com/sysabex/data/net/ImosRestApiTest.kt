/*
 * Calls pushConfig of ImosRestApi against a JDK HttpServer on loopback and checks the request
 * sent, the parsed answer, the request kept on disk and the error tracking. setUp writes the
 * server's address into the base url preference; the handler records method and path,
 * Authorization header and body, and answers with the operator taken from the body plus one
 * feature. api builds the client with a fixed token, a tracker that collects events and a file
 * cache in a given folder, whose trampoline scheduler runs cache work on the calling thread.
 */
package com.sysabex.data.net

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.imos.request.PushConfigRequestBean
import com.sysabex.biputil.PreferenceHelper
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import com.google.gson.Gson

/** The push configuration call against a small account server on loopback. */
@RunWith(RobolectricTestRunner::class)
class ImosRestApiTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val received = mutableListOf<Triple<String, String?, String>>()
    private var status = 200
    private val tracked = mutableListOf<AnalyticsEvent>()

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            received += Triple("${exchange.requestMethod} ${exchange.requestURI.path}",
                exchange.requestHeaders.getFirst("Authorization"), body)
            // Echoes the operator the client reported, as the account server answers with it.
            val operator = Gson().fromJson(body, Map::class.java)["mcc"] ?: "none"
            val answer = """{"operatorName":"$operator","featurelist":["udm"]}""".toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        PreferenceHelper.getPreferences(context).edit()
            .putString(ImosRestApi.PREF_BASE_URL, "http://127.0.0.1:${server.address.port}/").commit()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun api(dir: File) = ImosRestApi(
        context,
        { "token-1" },
        { object : AnalyticsTracker { override fun track(event: AnalyticsEvent) { tracked += event } } },
        ImosRestApi.Cache(dir, ImosRestApi.Serializer(Gson()), Schedulers.trampoline()),
    )

    @Test
    fun pushConfigSendsTheTokenAndKeepsTheRequest() {
        // Folder under the app cache where the client keeps the last request sent.
        val dir = File(context.cacheDir, "imos-test")
        // The bean takes the push token and the context; the body is later checked to carry that
        // token as pntoken.
        val request = PushConfigRequestBean("pn-token-7", context)

        val response = api(dir).pushConfig(request).blockingFirst()

        assertEquals(1, received.size)
        assertEquals("PUT /user/pushconfig", received[0].first)
        assertEquals("token-1", received[0].second)
        assertTrue(received[0].third.contains("\"pntoken\":\"pn-token-7\""))
        assertEquals(listOf("udm"), response.features)
        // The kept request is read back as JSON; a txnid matching the bean's shows the stored
        // request is the one sent.
        val kept = File(dir, "CACHE_PUSH_CONFIG_REQUEST").readText()
        assertEquals(request.txnid, Gson().fromJson(kept, Map::class.java)["txnid"])
        assertTrue(tracked.isEmpty())
    }

    @Test
    fun aServerErrorIsReportedWithItsCode() {
        // With 503 the handler still sends its body, but the call must fail.
        status = 503
        val result = runCatching {
            api(File(context.cacheDir, "imos-err")).pushConfig(PushConfigRequestBean("t", context)).blockingFirst()
        }

        assertTrue(result.isFailure)
        assertEquals(1, tracked.size)
        // Error events carry the status code and the method name pushConfig under ErrorLogic's
        // keys.
        assertEquals(503, tracked[0].properties[ErrorLogic.KEY_STATUS_CODE])
        assertEquals("pushConfig", tracked[0].properties[ErrorLogic.KEY_METHOD])
    }
}
