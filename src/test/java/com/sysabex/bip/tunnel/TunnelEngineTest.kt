/*
 * Runs the web tunnel's session sync from the real application graph against an HTTP server on
 * loopback. setUp points the gateway base URL and auth token preferences at that server and takes
 * the manager and store from the graph's providers. It then inserts one active login session l1
 * with its master key, writes a salt into the session store and marks the tunnel connected. Each
 * test sets the JSON the server returns, calls analyzeActiveSessions, and polls until the
 * background sync shows a result. The server records one line per request: method, path and
 * Authorization header.
 */
package com.sysabex.bip.tunnel

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.BipApplication
import com.sysabex.bip.tunnel.manager.impl.TunnelManagerImpl
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ApiGwRestApi
import com.sysabex.tunnel.entity.TunnelState
import com.sysabex.tunnel.store.impl.TunnelStoreImpl
import common.ApplicationComponentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress

/** The web tunnel's session sync, from the application graph, against an api gateway on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipApplication::class)
class TunnelEngineTest {

    private val app = ApplicationProvider.getApplicationContext<BipApplication>()
    /**
     * Port 0 lets the OS choose a free port, which is read back from server.address when the base
     * URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val requests = mutableListOf<String>()
    /**
     * This is the body every request gets; the handler reads it at request time, so each test
     * assigns it before starting the sync.
     */
    private var answer = ""

    private lateinit var manager: TunnelManagerImpl
    private lateinit var store: TunnelStoreImpl

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Authorization")}"
            // The declared length is the byte count, not the string length, so the framing stays
            // right for any characters.
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        PreferenceHelper.getPreferences(app).edit()
            .putString(ApiGwRestApi.PREF_BASE_URL, "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-7").commit()

        // The cast to the generated component exposes its providers, so the test uses the manager
        // and store the app itself builds.
        val graph = app.applicationComponent as ApplicationComponentImpl
        manager = graph.tunnelManagerProvider.get() as TunnelManagerImpl
        store = graph.tunnelStoreProvider.get() as TunnelStoreImpl
        // This phone is paired with the web session l1, and the tunnel is up.
        val row = ContentValues()
        row.put("login_id", "l1")
        row.put("master_key", "key-1")
        row.put("active", 1)
        // The row goes straight into the Room database's writable handle, bypassing the DAO.
        store.loginSessionDao.database.openHelper.writableDatabase.insert("login_sessions", SQLiteDatabase.CONFLICT_ABORT, row)
        // A non-empty session store is the state a reset must wipe; the logged-out test checks it
        // ends empty.
        manager.sessionStoreProvider.get().storage.edit().putString("salt", "s").commit()
        // Starting connected makes both outcomes observable: the tunnel dropping, or the tunnel
        // staying up.
        manager.updateState(TunnelState.CONNECTION_ESTABLISHED)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun loginIds() = store.loginSessionDao.database
        .query("SELECT login_id FROM login_sessions ORDER BY login_id", null)
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** The sync runs on Rx's io threads (Room refuses the main thread): wait for its outcome. */
    private fun awaitUntil(done: () -> Boolean) {
        // Polls every 20 ms for at most 5 s and returns quietly on timeout, so the assertions that
        // follow report the failure.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun sessionLoggedOutOnTheWebResetsTheTunnel() {
        // Only l2 is listed, so the paired l1 is gone from the web. The sync should request once
        // with token-7, replace the stored sessions with l2, drop the tunnel and empty the session
        // store.
        answer = """{"sessions":[{"loginId":"l2","browser":"Firefox","active":1}]}"""

        manager.analyzeActiveSessions()
        awaitUntil { !manager.isConnected() }

        assertEquals(listOf("GET /authenticate/user/sessions token-7"), requests)
        assertEquals(listOf("l2"), loginIds())
        assertFalse(manager.isConnected())
        assertTrue(manager.sessionStoreProvider.get().storage.all.isEmpty())
    }

    @Test
    fun pairedSessionStillListedKeepsTheTunnel() {
        // l1 is still listed and l2 comes as inactive, so both rows are stored, the tunnel stays
        // up and l1 keeps key-1.
        answer = """{"sessions":[{"loginId":"l1","active":1},{"loginId":"l2","active":0}]}"""

        manager.analyzeActiveSessions()
        // The wait is on the row count rather than on the connection, because the connection is
        // expected not to change.
        awaitUntil { loginIds().size == 2 }

        assertEquals(listOf("l1", "l2"), loginIds())
        assertTrue(manager.isConnected())
        assertEquals("key-1", store.getActiveSession().blockingGet().get().masterKey)
    }
}
