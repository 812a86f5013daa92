package com.sysabex.bip.ui.firststart

import android.content.Intent
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.imos.LoadContactsIntentService
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.xmpp.ChatService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The first-start screen, started by its own intent (nothing in the tree starts it): it says the user is on the app and
 * loads the contacts and binds the chat service (for the first sync); "Let's go" opens the main screen as the first start.
 */
@RunWith(RobolectricTestRunner::class)
class YouAreOnBipActivityTest {
    @Test
    fun letsGoOpensTheMainScreenAfterTheContactsLoadStarted() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(YouAreOnBipActivity::class.java, Intent(app, YouAreOnBipActivity::class.java))
            .setup().get()
        assertEquals(app.getString(R.string.youre_on_bip_message),
            screen.findViewById<TextView>(R.id.youareonbip_second_line_text).text.toString())
        assertEquals(LoadContactsIntentService::class.java.name, shadowOf(screen).nextStartedService.component!!.className)
        assertEquals(ChatService::class.java.name, shadowOf(screen).nextStartedService.component!!.className)

        screen.findViewById<TextView>(R.id.letsgo_button).performClick()
        val main = shadowOf(screen).nextStartedActivity
        assertEquals(BiPActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("EXTRA_FIRST_START", false))
        assertTrue(screen.isFinishing)
    }
}
