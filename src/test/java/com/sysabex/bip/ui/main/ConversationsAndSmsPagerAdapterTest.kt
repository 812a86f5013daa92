package com.sysabex.bip.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.sms.ui.SmsConversationsFragment
import com.sysabex.bip.ui.main.conversation.ChatsFragment
import com.sysabex.bip.ui.main.conversation.ServicesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The older chat-list pager (chats, services, SMS; nothing in the tree makes it, the main screen's pager shows channels
 * instead of SMS): the SMS page follows the services page, or takes its place when services are off.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationsAndSmsPagerAdapterTest {

    private fun pager(sms: Boolean, services: Boolean): ConversationsAndSmsPagerAdapter {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        return object : ConversationsAndSmsPagerAdapter(host) {
            override fun isSmsEnabled() = sms
            override fun isServicesEnabled() = services
        }
    }

    @Test
    fun theSmsPageFollowsServicesOrTakesTheirPlace() {
        val noServices = pager(sms = true, services = false)
        assertEquals(2, noServices.itemCount)
        assertTrue(noServices.createFragment(0) is ChatsFragment)
        assertTrue(noServices.createFragment(1) is SmsConversationsFragment)

        val all = pager(sms = true, services = true)
        assertEquals(3, all.itemCount)
        assertTrue(all.createFragment(1) is ServicesFragment)
        assertTrue(all.createFragment(2) is SmsConversationsFragment)
        assertEquals(-1, all.getFragmentType(3))
    }
}
