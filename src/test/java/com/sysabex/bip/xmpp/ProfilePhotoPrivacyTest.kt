/*
 * Drives the profile-photo privacy picker against a ProsodyServer started with a privacy-service
 * module named photo_privacy. After the app logs in, the network is reported as having internet
 * and one contact is inserted. The picker opens in its profile-photo-denied mode, the contact is
 * tapped and Done is pressed. The test then reads what the server stored, what PrivacyJidStore
 * saved, and what getCurrent fetches back. The @After hook removes the contact, empties the saved
 * list and clears the store's preferences so later tests find none of it.
 */
package com.sysabex.bip.xmpp

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.domain.PrivacyJidStore
import com.sysabex.bip.ui.settings.onlinestatus.userlist.UserSelectionActivityOld
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.bip.xmpp.client.smack.SmackInitializer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The profile-photo privacy on the messaging server: Done on the privacy picker for "profile photo: my contacts except"
 * sets it there (ProfilePhotoPrivacySenderImpl.send), then keeps it on the phone; getCurrent reads it back. The server's
 * privacy service is a test module that keeps the setting and answers with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ProfilePhotoPrivacyTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun clear() {
        BipDatabaseHelper.getInstance(app).writableDatabase.execSQL("DELETE FROM contacts WHERE jid = ?", arrayOf(PEER))
        PrivacyJidStore.get(app).saveList(UserListMode.PROFILE_PHOTO_PRIVACY_DENIED, emptySet())
        app.getSharedPreferences(PrivacyJidStore.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun doneSetsTheProfilePhotoPrivacyOnTheServerThenKeepsIt() {
        // The extra arguments give a module name and a privacy service that StoryPrivacyTest
        // builds for the given namespace.
        ProsodyServer("bip.test", "photo_privacy", StoryPrivacyTest.privacyService("tims:xmpp:profilephoto", "photo_privacy")).use { server ->
            server.register("905551112233", "pw1")
            server.useAsAppAccount("905551112233", "pw1")
            SmackInitializer.init()
            val presenter = MessagingPresenterConnectTest.presenter()
            presenter.connectOnLogin(0L, "test")
            presenter.connectionState().filter { it == ConnectionState.ONLINE }.timeout(20, TimeUnit.SECONDS).blockingFirst()
            // Robolectric's active network gets the internet capability before the screen that
            // sends the setting opens.
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
            // The contact has is_tims_user 1, is_blocked 0 and a raw_id, and the picker's list
            // must then show exactly this one row.
            BipDatabaseHelper.getInstance(app).writableDatabase.execSQL(
                "INSERT INTO contacts (jid, alias, is_tims_user, is_blocked, raw_id) VALUES (?, ?, 1, 0, 7)", arrayOf(PEER, "Ayse"))

            val open = Intent(app, UserSelectionActivityOld::class.java).putExtra("PageType", UserListMode.PROFILE_PHOTO_PRIVACY_DENIED)
            val screen = Robolectric.buildActivity(UserSelectionActivityOld::class.java, open).setup().get()
            val list = screen.findViewById<RecyclerView>(R.id.rvUserList)
            waitUntil { list.adapter?.itemCount == 1 }
            // The RecyclerView is measured and laid out by hand at 1080x1920 so position 0 has a
            // view holder to click. Without a layout pass, findViewHolderForAdapterPosition
            // returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val chips = screen.findViewById<RecyclerView>(R.id.rvSelectedUsers)
            waitUntil { chips.adapter?.itemCount == 1 }
            screen.findViewById<View>(R.id.fabDone).performClick()
            // The checks below run only once the screen is finishing.
            waitUntil { screen.isFinishing }

            // Joins the text of every file under the server's data directory whose parent
            // directory is named photo_privacy. That text also serves as the assertion message.
            val stored = File(server.dir, "data").walk().filter { it.isFile && it.parentFile!!.name == "photo_privacy" }
                .joinToString { it.readText() }
            assertTrue(stored, stored.contains("MY_CONTACTS_EXCEPT") && stored.contains(PEER))
            assertEquals("MY_CONTACTS_EXCEPT", PrivacyJidStore.get(app).getSelection(PrivacyJidStore.PROFILE_PHOTO))
            // runBlocking bridges the suspending getCurrent into this blocking test.
            val current = runBlocking { ProfilePhotoPrivacySenderImpl().getCurrent() }
            assertEquals("MY_CONTACTS_EXCEPT", current.name)
            assertEquals(listOf(PEER), current.items)
        }
    }

    /**
     * Rechecks the condition every 20 ms for up to 15 seconds, idling the main looper between
     * tries. done is evaluated once more at the end and fails the assertion if it still does not
     * hold.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("not reached in 15 s", done())
    }

    private companion object {
        /**
         * The contact's jid uses a different domain from the test server's.
         */
        const val PEER = "905551230001@bip.com"
    }
}
