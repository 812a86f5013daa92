package com.sysabex.bip

import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * The XMPP info overlay, started by its own intent (nothing in the tree starts it): without the overlay
 * permission it stops itself; with it, it takes the app graph's presenter and stops at its first hidden
 * string, the name of its preferences.
 */
@RunWith(RobolectricTestRunner::class)
class XmppInfoServiceTest {

    @Test
    fun overlayStopsWithoutPermissionElseAtItsHiddenPreferencesName() {
        val denied = Robolectric.buildService(XmppInfoService::class.java).create().get()
        assertTrue(shadowOf(denied).isStoppedBySelf)

        ShadowSettings.setCanDrawOverlays(true)
        val controller = Robolectric.buildService(XmppInfoService::class.java)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { controller.create() }
        assertTrue(controller.get().messagingPresenter != null)
    }
}
