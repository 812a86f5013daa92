/*
 * Opens the crypto tab through the main screen and checks what the page's WebView loads, with the
 * token address read from the crypto_base_url preference. The first test binds a local HttpServer
 * whose /token handler records each request as method, URI and body and answers with a fixed token
 * and page address. That address is written to the preference before the page opens. The token
 * request finishes off the main thread, so waitUntil polls while idling the main looper. tearDown
 * stops the server and removes the preference, so the second test runs with no token address.
 */
package com.sysabex.bip.crypto

import android.os.Bundle
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.crypto.main.CryptoFragment
import com.sysabex.bip.ui.main.MainScreen
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.biputil.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The crypto tab's page asks the token service (a loopback stand-in at `crypto_base_url`) for the user's token and opens
 * the page address it answers with, the token and the tab's screen name added; with no token service it says so.
 */
@RunWith(RobolectricTestRunner::class)
class CryptoLinkTest {
    /**
     * Port 0 lets the system choose a free port, which is read back from server.address when the
     * preference is written; backlog 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Filled by the /token handler; the first test expects exactly one entry.
     */
    private val asked = mutableListOf<String>()

    @After
    fun tearDown() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0)
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().remove("crypto_base_url").commit()
    }

    private fun openPage(): CryptoFragment {
        val extras = Bundle().apply { putString("EXTRA_OPEN_TAB", NavigationItemType.CRYPTO.name) }
        val tab = MainScreen.recents(MainScreen.launch(extras)).activeFragment as CryptoContainerFragment
        return tab.childFragmentManager.findFragmentById(R.id.container) as CryptoFragment
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // Polls for at most 10 s; after each 20 ms pause the main looper runs its queued tasks, so
        // results posted to the main thread can arrive.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("not reached in 10 s", done())
    }

    @Test
    fun thePageOpensTheAddressTheTokenServiceGives() {
        server.createContext("/token") { exchange ->
            asked += "${exchange.requestMethod} ${exchange.requestURI} " + exchange.requestBody.readBytes().decodeToString()
            val bytes = """{"token":"t-42","url":"https://wallet.test/start"}""".toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("crypto_base_url", "http://127.0.0.1:${server.address.port}/token").commit()

        val page = openPage()
        val web = page.webView.webView
        waitUntil { shadowOf(web).lastLoadedUrl != null }
        // The answered url gets token=t-42 and then screen=CRYPTO appended as query parameters.
        assertEquals("https://wallet.test/start?token=t-42&screen=CRYPTO", shadowOf(web).lastLoadedUrl)
        // single() also fails if the page asked the token service more than once.
        assertEquals("""POST /token {"loginId":"905551112233"}""", asked.single())

        // the page's view made again (back from the back stack) opens the address again
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        // Detach then attach with commitNow tears down and recreates the fragment's view
        // synchronously.
        page.parentFragmentManager.beginTransaction().attach(page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The WebView is read again from page.webView rather than reusing web, since the recreated
        // view can hold a different WebView.
        assertEquals("https://wallet.test/start?token=t-42&screen=CRYPTO", shadowOf(page.webView.webView).lastLoadedUrl)
    }

    @Test
    fun withoutATokenServiceTheErrorShowsAndIsReported() {
        // No preference is set in this test, so the test waits for the error toast instead of a
        // page load.
        val page = openPage()
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(page.getString(R.string.address_general_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(page.webView.webView).lastLoadedUrl)
        // orEmpty covers log entries whose msg is null.
        assertTrue(ShadowLog.getLogs().any { it.msg.orEmpty().contains("Prepare link error on CRYPTO") })
    }
}
