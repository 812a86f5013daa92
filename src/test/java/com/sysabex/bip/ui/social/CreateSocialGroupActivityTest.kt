/*
 * Runs the create screen against a loopback HttpServer that answers every path with a canned JSON
 * body and records each requested path in asked. setUp points the channel, cofi and fts base URLs
 * at that server and marks the network as online. The test then takes Create through three stages:
 * no photo, photo but no category, then both set. It ends by checking the exact order of requests
 * the screen made.
 */
package com.sysabex.bip.ui.social

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.bip.ui.dialogs.BottomSheetSelectionDialog
import com.sysabex.biputil.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Making a social group, the screen opened as the social tab's create item opens it (CreateSocialGroupActivity.start):
 * the name is checked in the social group's words; Create asks for a photo, then a category; with both, the photo is
 * checked and put on the file server, and the group's create request waits for the messaging connection.
 */
@RunWith(RobolectricTestRunner::class)
class CreateSocialGroupActivityTest {

    /**
     * Port 0 lets the system pick a free port, read back from server.address when the base URL is
     * built.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val asked = mutableListOf<String>()

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            asked += exchange.requestURI.path
            // "/cofi/check" returns two results, both with suggestedAction true; "/file/upload"
            // returns the photo URL asserted at the end; every other path, the name check
            // included, gets {"available":true}.
            val bytes = when (exchange.requestURI.path) {
                "/cofi/check" -> """{"results":[{"suggestedAction":true},{"suggestedAction":true}]}"""
                "/file/upload" -> """{"openstackUrl":"https://files.example/social.jpg"}"""
                else -> """{"available":true}"""
            }.toByteArray()
            // The response length is the exact byte count of the body written next.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        val base = "http://127.0.0.1:${server.address.port}/"
        // All three base URLs point at the one server, and commit writes them before the screen is
        // built and reads them.
        PreferenceHelper.getPreferences(app).edit().putString("channel_base_url", base)
            .putString("cofi_base_url", base).putString("fts_base_url", base).commit()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The internet capability makes the active network count as online for the screen.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Polls for up to 5 seconds, sleeping 20 ms and idling the main looper each round. Unlike the
     * picker test's helper it does not fail on timeout; the assertion after each call reports a
     * miss.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun createAsksForAPhotoAndACategoryThenUploadsThePhoto() {
        // the social tab's host screen starts it
        val main = com.sysabex.bip.ui.main.MainScreen.launch()
        // start() only launches an intent from the main screen; the test takes that intent and
        // builds the activity from it.
        CreateSocialGroupActivity.start(main)
        val intent = shadowOf(main).nextStartedActivity
        val screen = Robolectric.buildActivity(CreateSocialGroupActivity::class.java, intent).setup().get()
        val result = screen.findViewById<TextView>(R.id.resultGroupNameTextView)
        assertEquals(screen.getString(R.string.social_group_name_hint), screen.findViewById<EditText>(R.id.groupName).hint)

        screen.findViewById<EditText>(R.id.groupName).setText("Hiking club")
        // The name is checked against the server's "/channel/checkName" path, so the suitable
        // message appears only after that reply.
        waitFor { result.text.toString() == screen.getString(R.string.social_group_name_is_suitable) }
        assertEquals(screen.getString(R.string.social_group_name_is_suitable), result.text.toString())

        // With no photo, Create only shows the no-photo toast.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        assertEquals(screen.getString(R.string.social_group_no_photo_error), ShadowToast.getTextOfLatestToast())

        val picture = java.io.File.createTempFile("social", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // pickImage starts a request for a result from the screen; the test answers it with
        // RESULT_OK and a file URI of the temporary picture.
        o.MessageBodyParser.pickImage(screen)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture)))
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        assertEquals(screen.getString(R.string.social_group_select_category), ShadowToast.getTextOfLatestToast())

        // The category row opens the category sheet ("All" is not offered); the user picks "Sports".
        screen.findViewById<View>(R.id.category).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<BottomSheetSelectionDialog<*>>().single()
        val rows = sheet.requireView() as ViewGroup
        // Children from index 1 onward are read as the option titles.
        val titles = (1 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("News", "Sports", "Music", "Technology"), titles)
        // Child 2 is the second option, "Sports", which the category row then shows.
        rows.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sports", screen.findViewById<TextView>(R.id.category).text.toString())

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        // The photo URL is set once the upload reply arrives.
        waitFor { screen.getGroupPhotoUrl() != null }
        assertEquals("https://files.example/social.jpg", screen.getGroupPhotoUrl())
        // The order is name check, image check, then upload, with no further request reaching this
        // server.
        assertEquals(listOf("/channel/checkName", "/cofi/check", "/file/upload"), asked)
    }
}
