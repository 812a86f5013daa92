/*
 * Exercises story privacy end to end: prosody starts with the Lua module built by privacyService,
 * the app logs in, and one contact row is seeded so the user selection screen has a row to tick.
 * The test ticks it, presses Done, waits for the screen to finish and then checks the module's
 * stored file, the stories component's state and a fresh fetch. clear removes the contact and the
 * story_privacy preferences after each test.
 */
package com.sysabex.bip.xmpp

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.stories.StatusActivity
import com.sysabex.bip.stories.data.entities.PrivacyUserMode
import com.sysabex.bip.stories.privacy.userlist.StoriesComponent
import com.sysabex.bip.stories.privacy.userlist.UserSelectionFragment
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.bip.xmpp.client.smack.SmackInitializer
import kotlinx.coroutines.runBlocking
import model.StoryPrivacyMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The story privacy on the messaging server: Done on the "hide story from" list sets it there (SendPrivacyTask), and the
 * setting is read back (GetCurrentPrivacyTask). The server's story service is a test module that keeps each user's
 * setting and answers with it.
 */
@RunWith(RobolectricTestRunner::class)
class StoryPrivacyTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun clear() {
        BipDatabaseHelper.getInstance(app).writableDatabase.delete("contacts", "jid = ?", arrayOf(PEER))
        app.getSharedPreferences("story_privacy", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun doneSetsThePrivacyOnTheServerAndItIsReadBack() {
        // Module and store are both named story_privacy, so the module file is
        // mod_story_privacy.lua and the kept setting lands in a folder of that name under the data
        // folder.
        ProsodyServer("bip.test", "story_privacy", privacyService("tims:xmpp:story", "story_privacy")).use { server ->
            server.register("905551112233", "pw1")
            server.useAsAppAccount("905551112233", "pw1")
            SmackInitializer.init()
            val presenter = MessagingPresenterConnectTest.presenter()
            presenter.connectOnLogin(0L, "test")
            presenter.connectionState().filter { it == ConnectionState.ONLINE }.timeout(20, TimeUnit.SECONDS).blockingFirst()
            BipDatabaseHelper.getInstance(app).writableDatabase.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("jid", PEER); put("alias", "Berk Can"); put("phone", "905302223344")
                put("raw_id", 1); put("is_tims_user", 1); put("is_blocked", 0)
            })
            val intent = Intent(app, StatusActivity::class.java)
                .putExtra("fragment_class", UserSelectionFragment::class.java.name)
                .putExtra("args", Bundle().apply { putSerializable("ext_user_selection_mode", PrivacyUserMode.DENIED) })
            val screen = Robolectric.buildActivity(StatusActivity::class.java, intent).setup().get()
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
            waitUntil { list.adapter!!.itemCount >= 1 }
            // Robolectric does not lay the list out by itself; measuring and laying it out binds
            // view holders, without which findViewHolderForAdapterPosition returns null.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            // Takes the first position that has a bound holder, which with one seeded contact is
            // that contact's row.
            val row = (0 until list.adapter!!.itemCount).first { list.findViewHolderForAdapterPosition(it) != null }
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            screen.findViewById<View>(R.id.fabDone).performClick()
            waitUntil { screen.isFinishing }

            // Joins the text of every file in a story_privacy folder under the server's data
            // folder, which is where the module's store writes.
            val stored = File(server.dir, "data").walk().filter { it.isFile && it.parentFile!!.name == "story_privacy" }
                .joinToString { it.readText() }
            assertTrue(stored, stored.contains("contacts_except") && stored.contains(PEER))
            val stories = BipApplication.instance.storiesHolder.component as StoriesComponent
            assertEquals(StoryPrivacyMode.MY_CONTACTS_EXCEPT, stories.privacyModeState.value)
            // A new StoryPrivacyService asks the server again, so this checks the module's get
            // path as well as the component's kept state.
            assertEquals(StoryPrivacyMode.MY_CONTACTS_EXCEPT, runBlocking { StoryPrivacyService(presenter).fetchPrivacyMode() })
        }
    }

    /**
     * Idles the main looper every 20 ms for up to 15 s until done holds; done is checked once more
     * for the assert, so the message shows only on a timeout.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("not reached in 15 s", done())
    }

    /**
     * In the Lua, set keeps the privacy element's name and each item jid under the sender's
     * username and replies with them, and get replies with the kept setting or an empty name and
     * no items. Each handler returns true so prosody treats the iq as handled; both are hooked for
     * iqs addressed to the user's bare JID and to the host.
     */
    companion object {
        private const val PEER = "905302223344@bip.com"

        /**
         * A privacy service stand-in for the namespace [xmlns]: keeps the user's setting (name and jids) in the store
         * [store] and answers a get or a set with the kept one.
         */
        fun privacyService(xmlns: String, store: String) = """local st = require "util.stanza";
local store = module:open_store("$store");
local function answer(event, kept)
  local reply = st.reply(event.stanza):tag("privacy", { xmlns = "$xmlns", name = kept.name });
  for _, jid in ipairs(kept.items) do reply:tag("item", { jid = jid }):up(); end
  event.origin.send(reply);
  return true;
end
local function set(event)
  local privacy = event.stanza.tags[1];
  local kept = { name = privacy.attr.name, items = {} };
  for item in privacy:childtags("item") do table.insert(kept.items, item.attr.jid); end
  store:set(event.origin.username, kept);
  return answer(event, kept);
end
local function get(event)
  return answer(event, store:get(event.origin.username) or { name = "", items = {} });
end
for _, to in ipairs({ "bare", "host" }) do
  module:hook("iq-set/" .. to .. "/$xmlns:privacy", set);
  module:hook("iq-get/" .. to .. "/$xmlns:privacy", get);
end
"""
    }
}
