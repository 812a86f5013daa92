/*
 * Exercises a small BaseCreateGroupActivity subclass against one local HttpServer that answers the
 * channel name check, the content filter check and the file upload. The channel, cofi and fts base
 * URLs all point at it, and Robolectric's connectivity is set to report internet access. Every
 * request is logged in asked as method, path and body, and pictureSuitable decides the filter's
 * second verdict. The tests type names, drive the done menu item, pick a picture through
 * MessageBodyParser.pickImage plus a simulated activity result, and open the avatar chooser
 * dialog. They poll with waitFor because the server answers on its own thread. CreateScreen counts
 * submitGroup calls and records the upload response.
 */
package com.sysabex.bip.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.sysabex.bip.R
import com.sysabex.biputil.PreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * A create-group screen as the user fills it in: the name is checked as it is typed, locally
 * (at least five characters) and then with the channel server; Continue goes on only with a free name.
 */
@RunWith(RobolectricTestRunner::class)
class BaseCreateGroupActivityTest {

    /** A create-group screen as the app builds them on this base. */
    class CreateScreen : BaseCreateGroupActivity() {
        /**
         * Counts how often the base lets Continue through to submitGroup.
         */
        var submitted = 0
        /**
         * Set by handleUploadResponse to the upload URL plus the original path, so one string
         * shows both.
         */
        var uploaded: String? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that it applies to the window and the
            // views inflated afterwards.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_create_social_group)
        }

        /**
         * With a picture picked, uploadSelectedAvatar asks /cofi/check first and posts to
         * /file/upload only when the picture is suitable, as the third test shows.
         */
        override fun submitGroup() {
            submitted++
            if (selectedAvatar != null) uploadSelectedAvatar()
        }

        override fun handleUploadResponse(response: com.sysabex.entities.Fts.response.UploadResponseBean?, avatarPath: String?, avatarOriginalPath: String?) {
            // A null response yields "null from ...", because Kotlin's String?.plus prints null.
            uploaded = response?.openstackUrl + " from " + avatarOriginalPath
        }
    }

    /**
     * Port 0 lets the system pick a free loopback port; the preference URLs read it back from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val asked = mutableListOf<String>()
    /**
     * Read by the /cofi/check handler on each request, so changing it between clicks changes the
     * next verdict.
     */
    private var pictureSuitable = true

    @Before
    fun setUp() {
        // One handler serves every path: it logs the request line and body, then picks the reply
        // by path.
        server.createContext("/") { exchange ->
            asked += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestBody.readBytes().decodeToString()}"
            // The filter reply has two results, and only the second follows pictureSuitable. Any
            // other path, such as the name check, is told the name is available.
            val bytes = when (exchange.requestURI.path) {
                "/cofi/check" -> """{"results":[{"suggestedAction":true},{"suggestedAction":$pictureSuitable}]}"""
                "/file/upload" -> """{"openstackUrl":"https://files.example/g1.jpg"}"""
                else -> """{"available":true}"""
            }.toByteArray()
            // The length is declared up front, so exactly that many bytes are written before the
            // stream is closed.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        PreferenceHelper.getPreferences(app).edit()
            .putString("channel_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString("cofi_base_url", "http://127.0.0.1:${server.address.port}/")
            .putString("fts_base_url", "http://127.0.0.1:${server.address.port}/").commit()
        // Gives the active network an internet capability, so code asking ConnectivityManager sees
        // a connection.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Polls for up to five seconds, sleeping 20 ms and draining the main looper so that results
     * posted from the server thread are handled. On timeout it returns quietly and leaves the
     * following assertions to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aShortNameIsRefusedAndAFreeNameLetsTheUserContinue() {
        val screen = Robolectric.buildActivity(CreateScreen::class.java).setup().get()
        val name = screen.findViewById<EditText>(R.id.groupName)
        val result = screen.findViewById<TextView>(R.id.resultGroupNameTextView)

        // Three characters fail the local five-character rule, and no request reaches the server.
        name.setText("abc")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, result.visibility)
        assertEquals(screen.getString(R.string.channel_name_result_at_lease_five_character), result.text.toString())
        // Continue is refused while the name is refused, so nothing is submitted.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        assertEquals(0, screen.submitted)

        // The trailing space is trimmed before sending: the request body carries "Hiking club".
        name.setText("Hiking club ")
        shadowOf(Looper.getMainLooper()).idle()
        // Continue is also refused while the server check is still pending.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done)) // before the server has answered
        assertEquals(0, screen.submitted)
        waitFor { result.text.toString() == screen.getString(R.string.channel_name_is_suitable) }
        assertEquals(screen.getString(R.string.channel_name_is_suitable), result.text.toString())
        // Exactly one request was made, which shows that "abc" never reached the server.
        assertEquals(1, asked.size)
        assertTrue(asked[0], asked[0].startsWith("POST /channel/checkName"))
        assertTrue(asked[0], asked[0].contains("\"title\":\"Hiking club\""))

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        assertEquals(1, screen.submitted)
        // submitGroup is overridden here, so the screen does not finish after Continue.
        assertFalse(screen.isFinishing)
    }

    /**
     * Returns the labels of the avatar chooser's rows in order. The list is measured and laid out
     * by hand so that its rows exist as children before they are read.
     */
    private fun optionsShown(): List<String> {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerview_avatar_helper)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.btn_avatar_chooser_helper).text.toString() }
    }

    /** Job BaseCreateGroupAvatarChooserDialog, opened as the program opens it: the create-group screen's avatar button. */
    @Test
    fun aPickedPictureCanBeRemovedFromTheAvatarChooser() {
        val screen = Robolectric.buildActivity(CreateScreen::class.java).setup().get()
        val chooser = screen.findViewById<View>(R.id.avatarChooserImageView)
        val takePhoto = screen.getString(R.string.avatarChooserTakePhoto)
        val choosePhoto = screen.getString(R.string.avatarChooserChoosePhoto)
        val deletePhoto = screen.getString(R.string.avatarChooserDeletePhoto)

        // Without a picture, only the take and choose options are offered.
        chooser.performClick()
        assertEquals(listOf(takePhoto, choosePhoto), optionsShown())
        ShadowDialog.getLatestDialog().dismiss()

        // The gallery hands back a picture: it becomes the group's avatar, and the chooser offers to remove it.
        // ("Choose photo" asks for the storage permission under a hidden name, so the picker is opened here as it opens it.)
        o.MessageBodyParser.pickImage(screen)
        // Answers the picker's request intent with a file URI, as a gallery would.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("file:///sdcard/Pictures/hike.jpg")))
        // The URI's path becomes the avatar's originalPath.
        assertEquals("/sdcard/Pictures/hike.jpg", screen.selectedAvatar!!.originalPath)
        chooser.performClick()
        val options = optionsShown()
        assertEquals(listOf(takePhoto, choosePhoto, deletePhoto), options)

        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview_avatar_helper)
        // Clicking the delete row clears the avatar and closes the dialog.
        list.getChildAt(options.indexOf(deletePhoto)).performClick()
        assertNull(screen.selectedAvatar)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Joins the text of every TextView under a view, depth first, so a dialog's message can be
     * found without knowing its layout.
     */
    private fun textOf(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { textOf(view.getChildAt(it)) }
        else -> ""
    }

    /** Continue with a picked picture: the picture goes to the content filter, and only a suitable one is uploaded. */
    @Test
    fun thePickedPictureIsCheckedBeforeItIsUploaded() {
        // A real temporary file, whose path later comes back in the upload record.
        val picture = java.io.File.createTempFile("group", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val screen = Robolectric.buildActivity(CreateScreen::class.java).setup().get()
        val result = screen.findViewById<TextView>(R.id.resultGroupNameTextView)
        screen.findViewById<EditText>(R.id.groupName).setText("Hiking club")
        // The name must be confirmed first, otherwise Continue would not reach submitGroup.
        waitFor { result.text.toString() == screen.getString(R.string.channel_name_is_suitable) }
        o.MessageBodyParser.pickImage(screen)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture)))

        // Set before Continue, so the first filter answer rejects the picture.
        pictureSuitable = false
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        assertEquals(1, screen.submitted)
        // A rejected picture stays selected, which lets the second Continue check it again.
        assertNotNull(screen.selectedAvatar)
        val refused = screen.getString(R.string.avatar_inappropriate_msg)
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && textOf(it.window!!.decorView).contains(refused) } == true }
        assertTrue(textOf(ShadowDialog.getLatestDialog().window!!.decorView).contains(refused))
        assertNull(screen.uploaded)
        // There is no upload request: the refusal stops the flow after the filter.
        assertEquals(listOf("/channel/checkName", "/cofi/check"), asked.map { it.split(" ")[1] })
        ShadowDialog.getLatestDialog().dismiss()

        pictureSuitable = true
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        waitFor { screen.uploaded != null }
        assertEquals("https://files.example/g1.jpg from ${picture.path}", screen.uploaded)
        // The second Continue asks the filter again before uploading, and the name is not checked
        // again.
        assertEquals(listOf("/channel/checkName", "/cofi/check", "/cofi/check", "/file/upload"), asked.map { it.split(" ")[1] })
    }
}
