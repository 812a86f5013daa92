package com.sysabex.bip.ui.search.delegates

import android.database.MatrixCursor
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The services grid of the search (no screen of the tree makes one; the test sets it on a found service's cursor as
 * a host would): a row is made, and binding it reads the cursor's columns under hidden names, so it stops there,
 * before the row's name or its tap are set.
 */
@RunWith(RobolectricTestRunner::class)
class SaacSearchGridAdapterTest {
    @Test
    fun aFoundServiceRowStopsOnItsHiddenColumnNames() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cursor = MatrixCursor(arrayOf("_id", "name")).apply { addRow(arrayOf<Any>(1, "Weather")) }
        val adapter = object : SaacSearchGridAdapter(activity, cursor) {
            override fun getKeys() = listOf("wea")
        }
        assertEquals(1, adapter.itemCount)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { adapter.onBindViewHolder(holder, 0) }
    }
}
