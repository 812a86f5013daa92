package com.sysabex.bip.ui.social

import com.sysabex.bip.ui.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.BufferUnderflowException

/**
 * The social profile screen as the social tab opens it (SocialProfileHelper.createProfile, request 2020): the
 * screen's class holds its hidden strings in a table read from bytes that are not in the tree, so the screen cannot
 * be made (its class fails to load).
 */
@RunWith(RobolectricTestRunner::class)
class CreateSocialProfileActivityTest {

    @Test
    fun theProfileScreenIsAskedForAndStopsAtItsHiddenStringTable() {
        val main = MainScreen.launch()
        shared.SocialProfileHelper.createProfile(main)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(2020, started.requestCode)
        assertEquals(CreateSocialProfileActivity::class.java.name, started.intent.component!!.className)

        var error: Throwable? = null
        try {
            Robolectric.buildActivity(CreateSocialProfileActivity::class.java, started.intent).setup()
        } catch (e: Throwable) {
            error = e
        }
        while (error != null && error !is BufferUnderflowException) error = error.cause
        assertTrue(error is BufferUnderflowException)
    }
}
