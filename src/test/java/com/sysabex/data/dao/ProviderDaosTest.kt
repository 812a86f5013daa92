/*
 * Runs two content-resolver DAOs against Robolectric's resolver and checks that what they write
 * can be read back or deleted through them. Each test builds its DAO on the same resolver, inserts
 * rows, then queries or deletes through the DAO's own helpers, with runBlocking letting suspend
 * calls run inside a plain test.
 */
package com.sysabex.data.dao

import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import com.sysabex.data.dao.impl.GroupParticipantDaoImpl
import com.sysabex.data.dao.impl.ListenedAudioMessageDaoIml
import com.sysabex.data.dao.impl.deleteGroupParticipants
import com.sysabex.data.dao.impl.getInvolvedJidsInGroup
import com.sysabex.data.dao.impl.insertMultipleInternal
import com.sysabex.entities.sql.ListenedAudioMessageEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The DAOs over ChatProvider's tables of bip.db: rows stored through a DAO and read back through it. */
@RunWith(RobolectricTestRunner::class)
class ProviderDaosTest {

    private val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver

    /**
     * Builds one participants row from a group jid and a user jid.
     */
    private fun participant(group: String, user: String) =
        ContentValues().apply { put("group_jid", group); put("user_jid", user) }

    @Test
    fun groupParticipantsAreKeptPerGroup() = runBlocking {
        val dao = GroupParticipantDaoImpl(resolver)
        dao.insertMultipleInternal(arrayOf(participant("g1", "a"), participant("g1", "b"), participant("g2", "c")))

        // Jids of another group or of none drop out, duplicates count once.
        assertEquals(listOf("a"), dao.getInvolvedJidsInGroup(listOf("a", "a", "c", "x"), "g1"))
        // Only b sits in g1, so deleting b and c from g1 removes one row and leaves c in g2.
        assertEquals(1, dao.deleteGroupParticipants(listOf("b", "c"), "g1"))
        assertEquals(listOf("a"), dao.getGroupParticipantJids("g1"))
        assertEquals(listOf("c"), dao.getGroupParticipantJids("g2"))
    }

    @Test
    fun listenedAudioQueryPagesBySelection() = runBlocking {
        val dao = ListenedAudioMessageDaoIml(resolver)
        // Four rows p1 to p4 with times 1 to 4; p3 belongs to another jid, which leaves p1, p2 and
        // p4 for me.
        dao.insert((1..4).map { ListenedAudioMessageEntity("p$it", if (it == 3) "other" else "me", it.toLong()) })

        // Ordered by time, the rows for me are p1, p2, p4; a limit of 2 with an offset of 1 skips
        // p1 and returns p2 and p4.
        val page = dao.queryInternal(null, "jid = ?", arrayOf("me"), "time", 2, 1)
        assertEquals(listOf("p2", "p4"), page.map { it.pid })
        assertEquals(1, dao.deleteInternal("pid = ?", arrayOf("p1")))
    }
}
