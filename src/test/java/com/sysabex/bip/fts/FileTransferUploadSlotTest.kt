/*
 * Robolectric test of FileTransferPresenter.upload against a JDK HttpServer on a free loopback
 * port. A dynamic proxy stands in as the task owner and records each call as its method name plus
 * its last argument. The upload helper installs the handler, inserts a message row, writes a temp
 * clip, starts the upload and polls until an onUpload callback is heard. The tests then read the
 * callback order, the row's media state and the started service.
 */
package com.sysabex.bip.fts

import android.content.ContentValues
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.BipApplication
import com.sysabex.bip.data.ChatProvider
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.Fts.request.UploadRequestBean
import common.MessageRepository
import o.FileTransferPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shared.TaskManager
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * The upload slot the media transfer engine hands a prepared video to (FileTransferPresenter.upload): the file goes to
 * the file server (loopback), the message's media is marked done and the slot's owner hears the answer, or the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipApplication::class)
class FileTransferUploadSlotTest {
    private val app = ApplicationProvider.getApplicationContext<BipApplication>()
    /**
     * Port 0 lets the system pick a free port, read back later through files.address.port.
     */
    private val files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Synchronized because the server handler and the proxy may add entries from threads other
     * than the test's.
     */
    private val heard = Collections.synchronizedList(ArrayList<String>())
    /**
     * For example, a call whose last argument is "ftus-1" is heard as "onUploadComplete ftus-1".
     */
    private val owner = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TaskManager::class.java)) { _, method, args ->
        heard.add(method.name + " " + args.last()); null
    } as TaskManager

    @After
    fun stop() {
        files.stop(0)
        // Removes both tests' rows, since every pid used here starts with ftus.
        app.contentResolver.delete(ChatProvider.MESSAGES_URI, "pid LIKE 'ftus%'", null)
    }

    private fun upload(pid: String, status: Int): FileTransferPresenter {
        files.createContext("/") { exchange ->
            heard.add("server " + exchange.requestURI.path + " " + String(exchange.requestBody.readAllBytes(), Charsets.ISO_8859_1).contains("MP4-clip"))
            // The same body is sent for 200 and 500, so only the status tells the cases apart.
            val answer = "{\"openstackUrl\":\"https://files.example/clip.mp4\"}".toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.write(answer)
            exchange.close()
        }
        files.start()
        PreferenceHelper.getPreferences(app).edit().putString("fts_base_url", "http://127.0.0.1:${files.address.port}/").commit()
        app.contentResolver.insert(ChatProvider.MESSAGES_URI, ContentValues().apply {
            // Media state 7 is the value the failure test expects to stay unchanged.
            put("pid", pid); put("companion_jid", "ftus@bip.test"); put("message_type", 6); put("direction", 1); put("media_state", 7)
        })
        val clip = File.createTempFile("clip", ".mp4").apply { writeText("MP4-clip") }
        val presenter = FileTransferPresenter(app)
        // The owner must be set before upload so every callback reaches the proxy.
        presenter.mainTask.owner = owner
        // The bean's last value "V" is what onUploadResponse reports back.
        presenter.upload(UploadRequestBean.FileType.VIDEO, clip.path, pid, UploadRequestBean(null, "ftus@bip.test", false, false, "V", pid))
        val end = System.currentTimeMillis() + 10_000
        // Each round idles the main looper, so callbacks posted to the main thread run; gives up
        // after 10 s.
        while (heard.none { it.startsWith("onUpload") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return presenter
    }

    @Test
    fun aVideoGoesUpAndItsOwnerHearsTheAnswer() {
        val presenter = upload("ftus-1", 200)
        // take(3) also checks the order: server request, then response, then completion.
        assertEquals(listOf("server /file/upload true", "onUploadResponse V", "onUploadComplete ftus-1"), heard.take(3))
        assertEquals(0, MessageRepository.findMessage(app, "ftus-1", null)!!.mediaState)
        assertTrue(presenter.pendingMap.isEmpty())
        assertEquals(MediaUploadService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun aRefusedUploadIsTheOwnersError() {
        upload("ftus-2", 500)
        assertEquals("onUploadError ftus-2", heard.last())
        // A refused upload leaves the row's media state as it was inserted.
        assertEquals(7, MessageRepository.findMessage(app, "ftus-2", null)!!.mediaState)
    }
}
