/*
 * Checks how the grid cells of a grouped media message look when they are bound one by one. The
 * test fills the adapter's items directly and turns on showDeliveryState. It then creates and
 * binds a holder for each of the first four positions and reads each cell's item view. Each cell
 * shows the kind of its item and its delivery state. The fourth cell instead shows how many items
 * remain.
 */
package com.sysabex.bip.ui.chat.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R
import com.sysabex.data.entities.GroupedMediaShortEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A grouped media message's grid: a cell per item (photo, HD photo, video), its time and delivery state, and a "+N"
 * fourth cell for the rest. Its row (GroupedMediaDelegate) is not in the build, so the test hosts it in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
class GroupImageAdapterTest {
    /**
     * Only the pid, the item type and the delivery state change between items. The URL is built
     * from the pid, and every other constructor argument is the same for all items.
     */
    private fun item(pid: String, type: Int, state: Int?) =
        GroupedMediaShortEntity(pid, type, null, null, "https://files.example/$pid.jpg", 0L, false, 0, state, 0, null, 1)

    @Test
    fun cellsShowTheirKindAndStateAndTheFourthCountsTheRest() {
        // setup() takes the activity through create, start and resume, which gives the cells a
        // themed context to inflate in.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = GroupImageAdapter(host)
        adapter.showDeliveryState = true
        adapter.items.addAll(listOf(item("a", 4, 9), item("b", 33, 2), item("c", 6, 1), item("d", 4, 1),
            item("e", 4, 1), item("f", 4, 1)))
        // createViewHolder and bindViewHolder are the adapter's public entry points, and they call
        // its onCreate and onBind. The view type is read per position, so each cell gets the
        // layout its item asks for.
        val cells = (0..3).map { position ->
            adapter.createViewHolder(FrameLayout(host), adapter.getItemViewType(position))
                .also { adapter.bindViewHolder(it, position) }.itemView
        }
        assertEquals("Seen", cells[0].findViewById<View>(R.id.item_grouped_media_delivery_state).contentDescription)
        assertEquals(View.GONE, cells[0].findViewById<View>(R.id.item_hd_photo).visibility)
        assertEquals(View.VISIBLE, cells[1].findViewById<View>(R.id.item_hd_photo).visibility)
        assertEquals("Delivered", cells[1].findViewById<View>(R.id.item_grouped_media_delivery_state).contentDescription)
        assertEquals(View.VISIBLE, cells[2].findViewById<View>(R.id.item_play_small).visibility)
        assertEquals("Sent", cells[2].findViewById<View>(R.id.item_grouped_media_delivery_state).contentDescription)
        // There are six items. Cells 0 to 2 show a, b and c, and the fourth cell stands for d, e
        // and f, so it reads "+3". That is the count from the fourth item on, not the count beyond
        // four.
        val more = cells[3].findViewById<TextView>(R.id.item_group_media_more4)
        assertEquals(View.VISIBLE, more.visibility)
        assertEquals("+3", more.text.toString())
        assertEquals(View.GONE, cells[3].findViewById<View>(R.id.deliveryInfoContainer).visibility)
    }
}
