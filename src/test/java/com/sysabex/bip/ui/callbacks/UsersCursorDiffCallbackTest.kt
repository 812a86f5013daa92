package com.sysabex.bip.ui.callbacks

import android.database.MatrixCursor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Two contact-list cursors compared for the list's diff: a row whose shown columns all match has the same contents, a
 * changed alias does not. Matching rows by id stops on a hidden column name (its decode step refuses).
 */
@RunWith(RobolectricTestRunner::class)
class UsersCursorDiffCallbackTest {
    private val columns = arrayOf("raw_id", "alias", "phone", "is_blocked")

    private fun cursor(vararg rows: Array<Any?>) = MatrixCursor(columns).apply { rows.forEach { addRow(it) } }

    @Test
    fun contentsDifferOnAShownColumnAndRowMatchingStopsOnAHiddenName() {
        val old = cursor(arrayOf(1, "Ada", "905301", 0), arrayOf(2, "Bo", "905302", 0))
        val new = cursor(arrayOf(1, "Ada", "905301", 0), arrayOf(2, "Bob", "905302", 0))
        val callback = UsersCursorDiffCallback(old, new)

        assertTrue(callback.areContentsTheSame(0, 0))
        assertFalse(callback.areContentsTheSame(1, 1))
        assertFalse(callback.areContentsTheSame(0, 1))
        assertThrows(UnsupportedOperationException::class.java) { callback.areItemsTheSame(0, 0) }
    }
}
