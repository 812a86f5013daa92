package com.sysabex.bip.ui.chat.importedchat

import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The people of an exported group chat, read line by line before the import: senders, added users (a list of names),
 * users who left (marked), phone-number senders; lines that are no message header add nobody. Nothing in the build
 * reads an export's users yet, so the test runs the forward screen's line parser as its caller would.
 */
@RunWith(RobolectricTestRunner::class)
class ImportUsersParseLineTest {
    @Test
    fun aGroupExportsLinesGiveItsPeople() {
        val screen = Robolectric.buildActivity(ForwardMessageActivity::class.java).get()
        val users = LinkedHashSet<UserInfo>()
        val parse = screen.parseUsersLine(users, false, true)
        listOf(
            "12/31/20, 10:15 PM - Ayse: Hello",
            "12/31/20, 10:16 PM - Ayse added Mehmet, Can and Deniz",
            "a line that goes on",
            "12/31/20, 10:17 PM - Can left",
            "12/31/20, 10:18 PM - +90 530 111 22 33: hi",
        ).forEach(parse)

        assertEquals(listOf("Ayse", "Mehmet", "Can", "Deniz", "+90 530 111 22 33"), users.map { it.waUserName })
        assertEquals(listOf("Can"), users.filter { it.isLeft }.map { it.waUserName })
        assertEquals(listOf("+90 530 111 22 33"), users.filter { it.isWaUsernamePhone }.map { it.waUserName })
    }

    @Test
    fun theGroupsCreatorCountsAndAMessagesWordsAddNobody() {
        val screen = Robolectric.buildActivity(ForwardMessageActivity::class.java).get()
        val users = LinkedHashSet<UserInfo>()
        val parse = screen.parseUsersLine(users, false, true)
        listOf(
            "12/31/20, 10:14 PM - Ayse created group \"Trip\"",
            "12/31/20, 10:15 PM - Mehmet: Can left early, I added the photos",
        ).forEach(parse)

        assertEquals(listOf("Ayse", "Mehmet"), users.map { it.waUserName })
        assertEquals(emptyList<String>(), users.filter { it.isLeft }.map { it.waUserName })
    }
}
