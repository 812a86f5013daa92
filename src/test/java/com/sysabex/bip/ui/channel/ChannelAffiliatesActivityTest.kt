/*
 * Builds the affiliates intent through ChannelAffiliatesActivityResultContract for the OUTCAST
 * role of channel ch1 and starts ChannelAffiliatesActivity with it. The activity runs against a
 * local HttpServer that logs each request's method, URI and Authorization header and always
 * answers with one outcast. The test polls the main looper until the adapter has an item. It then
 * checks the single request, the blocked-users title and the row bound to the returned username.
 */
package com.sysabex.bip.ui.channel

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.ui.channel.contract.ChannelAffiliatesActivityResultContract
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.enums.ChannelRoleType
import common.ChannelAffiliatesInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The channel's blocked users, opened by the affiliates contract as the channel info screen (left out) opens it: the
 * list is asked from the channel server (a loopback one here) by role, and a row shows each user's name.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelAffiliatesActivityTest {
    /**
     * Port 0 on loopback; the chosen port goes into channel_base_url.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val asked = mutableListOf<String>()

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            asked += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Authorization")}"
            // Every request gets the same one-entry array.
            val bytes = """[{"id":"a1","username":"905551112233","role":"outcast"}]""".toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The token stored under AppAuth.KEY_TOKEN is expected back as the Authorization header.
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-1").commit()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun theBlockedUsersAreAskedByRoleAndListed() {
        // Going through the contract builds the extras the same way a real caller does.
        val intent = ChannelAffiliatesActivityResultContract()
            .createIntent(RuntimeEnvironment.getApplication(), ChannelAffiliatesInput(ChannelRoleType.OUTCAST, "ch1"))
        val screen = Robolectric.buildActivity(ChannelAffiliatesActivity::class.java, intent).setup().get()
        // The OUTCAST role selects the blocked-users title.
        assertEquals(screen.getString(R.string.channel_blockers), screen.findViewById<TextView>(R.id.headerNavigationTitle).text)
        val list = screen.findViewById<RecyclerView>(R.id.affiliates_recycler_view)
        val end = System.currentTimeMillis() + 5000
        // The reply arrives on the server thread; idling in this loop lets the posted result fill
        // the adapter, and the loop gives up after five seconds.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() also fails if more than one request was made. The role is sent lower-case, and
        // the token is sent without any scheme prefix.
        assertEquals("GET /channel/ch1/affiliates?role=outcast token-1", asked.single())
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        // Measured and laid out by hand, so the view holder for position 0 exists.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("905551112233", row.findViewById<TextView>(R.id.affiliatesName).text.toString())
        // Once a result is listed, the empty-list text is hidden.
        assertTrue(screen.findViewById<View>(R.id.search_empty_text).visibility == View.GONE)
    }
}
