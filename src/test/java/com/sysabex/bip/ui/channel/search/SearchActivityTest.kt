package com.sysabex.bip.ui.channel.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import com.sysabex.bip.R
import com.sysabex.channels.Const
import com.sysabex.channels.domain.entities.HistoryType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The channel search as the "see all" page's search box opens it: a typed query of three or more characters goes to
 * the built channel search, whose request path is a hidden string of the app (refused), so it stops there and the
 * screen shows that nothing was found.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Test
    fun aQueryStopsAtTheHiddenSearchPathAndShowsNothingFound() {
        val app = RuntimeEnvironment.getApplication()
        val asked = java.util.concurrent.atomic.AtomicInteger()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange -> asked.incrementAndGet(); exchange.sendResponseHeaders(200, -1); exchange.close() }
        server.start()
        com.sysabex.biputil.PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/").commit()
        val intent = Intent(app, SearchActivity::class.java)
            .putExtras(bundleOf(Const.BundleKey.KEY_HISTORY_TYPE_WHERE_YOU_CAME_FROM to HistoryType.POPULAR))
        val screen = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val empty = screen.findViewById<View>(R.id.tv_channel_search_empty)
        assertEquals(View.GONE, empty.visibility)
        screen.findViewById<EditText>(R.id.et_channel_search).setText("hik")
        val end = System.currentTimeMillis() + 5000
        while (empty.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(empty.visibility == View.VISIBLE)
        server.stop(0)
        assertEquals(0, asked.get()) // the search path is hidden: no request went out
    }
}
