/*
 * Opens the Bluetooth database through getInstance and reads its messages table with plain SQL,
 * checking that a new database holds exactly one seeded row.
 */
package com.sysabex.data.bluetooth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Bluetooth conversation's database opens with its first INFO message in place. */
@RunWith(RobolectricTestRunner::class)
class BluetoothDatabaseTest {

    @Test
    fun firstOpenSeedsTheInfoMessage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = BluetoothDatabase.getInstance(context).openHelper.readableDatabase

        // Columns come back in the SELECT's order, so indices 0 to 3 are pid, type, direction and
        // total_parts.
        db.query("SELECT pid, type, direction, total_parts FROM bluetooth_messages").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("first_info_message", it.getString(0))
            assertEquals("INFO", it.getString(1))
            assertEquals(1, it.getInt(2))
            assertEquals(1, it.getInt(3))
        }
    }
}
