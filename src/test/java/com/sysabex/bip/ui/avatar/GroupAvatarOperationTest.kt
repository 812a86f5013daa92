/*
 * Starts a JDK HttpServer on a loopback port, points the fts_base_url preference at it and uploads
 * a temporary file through GroupAvatarOperation. The handler records each request as its method,
 * path and body. The test then polls while running the main looper, until the callback has heard
 * two events or ten seconds have passed, and expects exactly one POST to /file/upload carrying the
 * file's text.
 */
package com.sysabex.bip.ui.avatar

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sysabex.biputil.PreferenceHelper
import common.AvatarOperation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The group picture's upload of the older avatar operation (nothing in the tree makes one; the new group's picture
 * goes up through AvatarUploader), from its own call, against a loopback file server.
 */
@RunWith(RobolectricTestRunner::class)
class GroupAvatarOperationTest {
    /**
     * Port 0 asks the system for any free port, which is read back later from files.address.
     */
    private val files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @After
    fun stop() = files.stop(0)

    @Test
    fun aGroupPictureGoesUpToTheFileServer() {
        // Synchronized because the handler adds from the server's thread while the test reads from
        // its own.
        val uploads = Collections.synchronizedList(ArrayList<String>())
        files.createContext("/") { exchange ->
            uploads.add(exchange.requestMethod + " " + exchange.requestURI.path + " " + String(exchange.requestBody.readAllBytes(), Charsets.ISO_8859_1))
            val answer = "{\"openstackUrl\":\"https://files.example/club.jpg\"}".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.write(answer)
            exchange.close()
        }
        files.start()
        PreferenceHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putString("fts_base_url", "http://127.0.0.1:${files.address.port}/").commit()
        val picture = File.createTempFile("club", ".jpg").apply { writeText("JPEG-club") }
        val heard = Collections.synchronizedList(ArrayList<String>())

        GroupAvatarOperation("club@conference.bip.test").uploadGroupAvatar(picture.path, object : AvatarOperation.Callback {
            override fun onStart() { heard.add("start") }
            override fun onComplete() { heard.add("complete") }
            override fun onFailure() { heard.add("failure") }
        })

        val end = System.currentTimeMillis() + 10_000
        // Callbacks may be posted to the main looper, which Robolectric runs only when idled. Each
        // pass therefore idles it and then sleeps 20 ms, and the loop ends at two events or at the
        // deadline.
        while (heard.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("start", "complete"), heard)
        assertEquals(1, uploads.size)
        assertTrue(uploads[0], uploads[0].startsWith("POST /file/upload ") && uploads[0].contains("JPEG-club"))
        picture.delete()
    }
}
