package com.sysabex.bip.ui.chat.adapter.helper

import android.database.MatrixCursor
import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.bip.ui.chat.media.data.datasource.MmsSharedMediaTest
import com.sysabex.data.util.DeliveryState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An SMS chat's rows as its list reads them from the telephony provider: direction from the SMS type or the MMS box,
 * a delivery state newer than the stored status wins, and an MMS photo gets its picture and caption from its parts.
 * The SMS chat screen that maps its rows (SmsChatActivityJava) is not in the build, so the test maps them as it would.
 */
@RunWith(RobolectricTestRunner::class)
class SmsChatMessageCursorMapperTest {
    private val manager = MessageStateManager(null)

    @After
    fun endManager() = manager.compositeDisposable.dispose()

    @Test
    fun smsAndMmsRowsBecomeChatMessages() {
        Robolectric.setupContentProvider(MmsSharedMediaTest.MmsStore::class.java, "mms").apply {
            db.execSQL("INSERT INTO pdu VALUES (1, 7)")
            db.execSQL("INSERT INTO part (_id, mid, ct, text) VALUES (10, 1, 'image/jpeg', NULL), (11, 1, 'text/plain', 'look')")
        }
        val rows = MatrixCursor(arrayOf("_id", "body", "type", "address", "thread_id", "normalized_date", "status", "ct_t", "msg_box"))
        rows.addRow(arrayOf<Any?>(501L, "Hi there", 1, "+905301112233", 7L, 1000L, -1, null, null))
        rows.addRow(arrayOf<Any?>(502L, "On my way", 2, "+905301112233", 7L, 2000L, 0, null, null))
        rows.addRow(arrayOf<Any?>(1L, null, 0, "+905301112233", 7L, 3000L, 0, "application/vnd.wap.multipart.related", 1))
        manager.deliveryStates["502"] = DeliveryState(5, 2500L)

        val items = ArrayList<ChatMessage>()
        val mapper = SmsChatMessageCursorMapper(ChatItemMapper { error("not read") }, rows, manager, "+905301112233", items)
        while (rows.moveToNext()) mapper(rows)

        assertEquals(listOf(12, 12, 13), items.map { it.messageType })
        assertEquals(listOf(0, 1, 0), items.map { it.fDirection })
        assertEquals(listOf("Hi there", "On my way", null), items.map { it.message })
        assertEquals(5, items[1].status)
        assertEquals("look", items[2].caption)
        assertEquals("content://mms/part/10", items[2].attachedMediaFile.toString())
        assertEquals(listOf("501", "502", "1"), items.map { it.pid })
        assertEquals(listOf(0, 1, 2), items.map { it.idColumnIndex })
    }
}
