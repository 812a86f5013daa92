/*
 * Runs the channels page fragment inside a bare FragmentActivity against a loopback HTTP server
 * whose handler records every request and answers with fixed JSON for each path. setUp points the
 * channel base URL, the token and the own account stored in preferences at that server. tearDown
 * stops the server and deletes the news rows that the unfollow test writes to the shared database.
 * Each test shows the page, polls the main looper until the lists fill, then taps rows that are
 * laid out by hand. It then checks the recorded requests and the activities that were started. The
 * popularHeld latch lets one test hold the popular reply open while it leaves the page.
 */
package com.sysabex.bip.ui.channel.featurechannels

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.channels.helpers.FragmentType
import com.sysabex.channels.ui.viewmodel.newchannels.ChannelType
import com.sysabex.channels.ui.viewmodel.newchannels.MainChannelsViewModel
import com.sysabex.data.AppAuth
import com.sysabex.bip.data.BipDatabaseHelper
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
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The channels page (nothing in the build shows it), in a plain activity: it reads the popular, suggested, newly created
 * and followed channels from the channel server (loopback here), follows a channel and opens its chat, unfollows after
 * the question, and opens the new-channel screen and the "see all" page.
 */
@RunWith(RobolectricTestRunner::class)
class NewChannelsMainFragmentTest {
    /**
     * The same application context backs the preferences written in setUp and the database
     * singleton cleared in tearDown.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system choose a free port, and setUp reads it back from server.address to
     * build the base URL, so no fixed port is needed.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * This list is synchronized because the server's dispatcher thread appends to it while the
     * test thread reads it. Each entry joins the method, path, Authorization header and body with
     * spaces, for example "GET /channel/popular token-1 " for a read with no body.
     */
    private val asked = Collections.synchronizedList(mutableListOf<String>())
    /**
     * A count of zero makes await return at once. Only the leaving test swaps in a count of one,
     * so that the popular reply waits.
     */
    private var popularHeld = CountDownLatch(0)

    /**
     * Builds one entry of the popular or suggested lists. The url is the id with "-url" appended,
     * which the follow test looks for in the subscribe body. subsCount starts at 10, so an
     * unfollow that shows 9 proves the count dropped by one.
     */
    private fun listed(id: String, title: String, subscribed: String) =
        """{"id":"$id","url":"$id-url","title":"$title","description":"","creationDate":"2026-01-01T00:00:00Z",
           "images":"","subsCount":10,"subscribed":"$subscribed","subscriptionEnabled":true}"""

    /**
     * Builds one followed channel. The first test expects the OWNER channel among own channels and
     * the RECEIVER channel among followed channels, so role decides where each one lands.
     */
    private fun followed(id: String, title: String, role: String) =
        """{"id":"$id","url":"$id","title":"$title","description":"","creationDate":"2025-01-01T00:00:00Z",
           "modificationDate":"2025-01-01T00:00:00Z","subscriptionEnabled":true,"creator":"c","images":"",
           "subsCount":3,"sign":false,"publisherCount":1,"outcastCount":0,"adminCount":1,"role":"$role",
           "subsDate":"2026-01-02T10:00:00Z","public":true}"""

    @Before
    fun setUp() {
        // The body is read before any reply is sent, so POST bodies end up in the recorded line.
        // Any path not listed gets an empty JSON object.
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            asked += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Authorization")} $body"
            // Only the popular read can be held. The wait is bounded at five seconds, so a latch
            // that is never counted down still lets the reply go out.
            if (exchange.requestURI.path == "/channel/popular") popularHeld.await(5, TimeUnit.SECONDS)
            // The newly created list is empty, which the first test expects to hide its group. The
            // news channel appears both as SUBSCRIBER in popular and as RECEIVER in subscribed.
            val answer = when (exchange.requestURI.path) {
                "/channel/popular" -> "[" + listed("hikers", "Hikers", "NON_SUBSCRIBER") + "," + listed("news", "News", "SUBSCRIBER") + "]"
                "/channel/suggested" -> "[" + listed("cooks", "Cooks", "NON_SUBSCRIBER") + "]"
                "/channel/newlycreated" -> "[]"
                "/channel/subscribed" -> "[" + followed("mine", "Mine", "OWNER") + "," + followed("news", "News", "RECEIVER") + "]"
                else -> "{}"
            }
            val bytes = answer.toByteArray()
            // The content length is the byte count of the encoded answer, not its character count.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // commit writes synchronously, so the URL, token and account are in place before the
        // fragment reads them.
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString(AppAuth.KEY_TOKEN, "token-1")
            .putString("account_jabberID", "905550001122@bip.test").commit()
    }

    @After
    fun tearDown() {
        // A delay of 0 stops the server at once. The database singleton outlives each test, so the
        // news conversation and message rows made by the unfollow test are deleted here before the
        // next test starts.
        server.stop(0)
        BipDatabaseHelper.getInstance(app).writableDatabase.run {
            delete("messages", "group_jid = ?", arrayOf("news@bip.test"))
            delete("conversations", "jid = ?", arrayOf("news@bip.test"))
        }
    }

    /**
     * Polls for up to five seconds. Each pass sleeps 20 ms so the server thread can answer, then
     * drains the paused main looper so posted results reach the views. The final assert fails the
     * test if the condition never became true.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when this returns. The
     * host is returned too, because started activities are read from its shadow.
     */
    private fun showPage(): Pair<FragmentActivity, NewChannelsMainFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NewChannelsMainFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    /**
     * Views are measured and laid out here at 2000 by 1000 pixels before a holder is requested, so
     * that the row is bound. If no holder is bound, the checkNotNull message dumps the child, item
     * and layout state.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 1000)
        return checkNotNull(findViewHolderForAdapterPosition(position)) { "children $childCount items ${adapter?.itemCount} lm $layoutManager w $width att $isAttachedToWindow lr ${isLayoutRequested} ${layoutManager?.childCount}" }.itemView
    }

    @Test
    fun showsTheListsFollowsAChannelAndOpensTheCreateAndSeeAllScreens() {
        val (host, fragment) = showPage()
        val view = fragment.requireView()
        val popular = view.findViewById<RecyclerView>(R.id.rv_popular_channels)
        val own = view.findViewById<RecyclerView>(R.id.rv_new_channels)
        // The own list counts two because position 0 is the create entry and position 1 is the
        // OWNER channel.
        idleUntil { popular.adapter!!.itemCount == 2 && own.adapter!!.itemCount == 2 }
        // The recorded Authorization header is the stored token exactly as it was saved.
        assertTrue(asked.any { it.startsWith("GET /channel/popular token-1") })
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rv_suggested_channels).adapter!!.itemCount)
        assertEquals(View.GONE, view.findViewById<View>(R.id.group_newly_created_channels).visibility)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rv_followed_channels).adapter!!.itemCount) // News; Mine is own
        assertEquals("Mine", own.row(1).findViewById<TextView>(R.id.tv_item_channel_name).text.toString())
        // Button labels follow each entry's subscribed field: hikers is NON_SUBSCRIBER and shows
        // Follow, while news is SUBSCRIBER and shows Following.
        assertEquals("Follow", popular.row(0).findViewById<TextView>(R.id.btn_action).text.toString())
        assertEquals("Following", popular.row(1).findViewById<TextView>(R.id.btn_action).text.toString())

        // Follow: the subscribe request with the channel's address, then its chat opens
        popular.row(0).findViewById<View>(R.id.btn_action).performClick()
        // Waits for the chat to start, then checks that the subscribe body carried hikers' url.
        // The chat jid in the extra uses the same domain as the stored account.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        assertTrue(asked.toString(), asked.any { it.startsWith("POST /channel/subscribe token-1") && it.contains("\"url\":\"hikers-url\"") })
        val chat = shadowOf(host).nextStartedActivity
        assertEquals("com.sysabex.bip.ui.chat.ChannelChatActivity", chat.component!!.className)
        assertEquals("hikers@bip.test", chat.getStringExtra("EXTRA_WITH_JID"))

        // The create entry opens the new-channel screen
        own.row(0).findViewById<View>(R.id.iv_item_create_new_channel).let { (it.parent as View).performClick() }
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals("com.sysabex.bip.ui.channel.CreateNewChannelActivity",
            shadowOf(host).nextStartedActivity.component!!.className)

        // "See all" of the popular channels opens the channel container on that list
        view.findViewById<View>(R.id.tv_popular_see_all).performClick()
        // The see-all tap is read without any idle wait, so the container activity is already
        // recorded when the click returns.
        val all = shadowOf(host).nextStartedActivity
        assertEquals(ChannelContainerActivity::class.java.name, all.component!!.className)
        // The extra is a serializable FragmentType.AllChannels, and its type names the popular
        // list.
        assertEquals(ChannelType.POPULAR, (all.getSerializableExtra("extra_type") as FragmentType.AllChannels).type)
    }

    @Test
    fun unfollowsAfterTheQuestionAndOpensTheStoredChannel() {
        val (host, fragment) = showPage()
        val popular = fragment.requireView().findViewById<RecyclerView>(R.id.rv_popular_channels)
        idleUntil { popular.adapter!!.itemCount == 2 }
        // Row 1 is news, which is already followed, so its button asks a question before
        // unfollowing.
        popular.row(1).findViewById<View>(R.id.btn_action).performClick()
        // Idling lets the dialog fragment commit into the child fragment manager. single fails if
        // no dialog, or more than one, is present.
        shadowOf(Looper.getMainLooper()).idle()
        val question = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        (question.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        // The unfollow body names the channel by its id, while subscribe names it by its url.
        assertTrue(asked.toString(), asked.any { it.startsWith("POST /channel/unfollow token-1") && it.contains("\"channelId\":\"news\"") })
        assertEquals("news@bip.test", shadowOf(host).nextStartedActivity.getStringExtra("EXTRA_WITH_JID"))
        // its conversation was made (the info row of a subscription), so the chat has a row to open
        BipDatabaseHelper.getInstance(app).readableDatabase.query(
            "SELECT message_type FROM messages WHERE group_jid = ?", arrayOf("news@bip.test")).use {
            assertTrue(it.moveToFirst())
            assertEquals(65, it.getInt(0))
        }
        // The adapter's current list shows the news row's subscriber count going from 10 to 9
        // after the unfollow.
        idleUntil { (popular.adapter!!.let { it as com.sysabex.channels.ui.adapter.ChannelsRecyclerViewAdapter }).currentList[1].subsCount == 9 }
    }

    @Test
    fun leavingThePageWhileTheListsAreReadEndsTheLoadingStatus() {
        // The latch is set before the page is shown, so the popular reply waits and the view model
        // stays in its loading state.
        popularHeld = CountDownLatch(1)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = NewChannelsMainFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waits only until the popular request reaches the server, where the handler is then
        // blocked on the latch.
        idleUntil { asked.any { it.startsWith("GET /channel/popular") } }
        // The host is paused and stopped while the read is still pending. Only after that is the
        // reply released.
        controller.pause().stop()
        popularHeld.countDown()
        // The model is read from the fragment's own ViewModelStore.
        val model = ViewModelProvider(fragment)[MainChannelsViewModel::class.java]
        // Each pass also advances the main looper clock by 300 ms, so delayed tasks run. The test
        // passes once loading turns off, even though the page was stopped.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); !model.state.value.isLoading }
    }
}
