package com.sysabex.bip.ui.social

import android.content.Intent
import com.sysabex.bip.ui.main.MainScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.BufferUnderflowException

/**
 * The social group info screen, started by its own intent (nothing in the tree opens it): its class reads its
 * hidden-string table from bytes that are not in the tree when it loads, so the screen cannot be made.
 */
@RunWith(RobolectricTestRunner::class)
class SocialInfoActivityTest {

    @Test
    fun theInfoScreenStopsAtItsHiddenStringTable() {
        val main = MainScreen.launch()
        val intent = Intent(main, SocialInfoActivity::class.java).putExtra("EXTRA_GROUP_JID", "news@social.local")
        var error: Throwable? = null
        try {
            Robolectric.buildActivity(SocialInfoActivity::class.java, intent).setup()
        } catch (e: Throwable) {
            error = e
        }
        while (error != null && error !is BufferUnderflowException) error = error.cause
        assertTrue(error is BufferUnderflowException)
    }
}
