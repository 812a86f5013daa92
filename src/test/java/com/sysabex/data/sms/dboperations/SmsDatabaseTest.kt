package com.sysabex.data.sms.dboperations

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** Blocking and unblocking numbers in the SMS database, as the SMS helpers run it (each step in its transaction, off the main thread). */
@RunWith(RobolectricTestRunner::class)
class SmsDatabaseTest {

    @Test
    fun blockedNumbersGetRowIdsAndUnblockRemovesOnlyThatRow() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dao = SmsDatabase.getInstance(context).blockedSmsDao() as BlockedSmsDaoImpl
        val first = BlockedSms().apply { address = "+905551112233" }
        val second = BlockedSms().apply { address = "+905554445566" }

        val ids = Executors.newSingleThreadExecutor().submit<List<Long>> {
            val ids = listOf(first, second).map { user -> inTransaction(dao) { dao.insertionAdapter.insertAndReturnId(user) } }
            first.id = ids[0].toInt()
            inTransaction(dao) { dao.deletionAdapter.handle(first) }
            ids
        }.get()

        assertEquals(listOf(1L, 2L), ids)
        dao.db.openHelper.readableDatabase.query("SELECT id, address FROM blocked_sms").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(2, it.getInt(0))
            assertEquals("+905554445566", it.getString(1))
        }
    }

    private fun <T> inTransaction(dao: BlockedSmsDaoImpl, block: () -> T): T {
        dao.db.beginTransaction()
        try {
            return block().also { dao.db.setTransactionSuccessful() }
        } finally {
            dao.db.endTransaction()
        }
    }
}
