/*
 * Exercises the sticker settings screen against packs stored as Gson JSON in the
 * "sticker_data_store" preferences. It checks the rows shown and also the pack ids that
 * StickerDataStore reads back after each action. Every test calls store before open, so the screen
 * loads the seeded lists when it starts. open and each user action are followed by idle, which
 * gives background work time and then drains the main looper. The sheet's list is sized with
 * laidOut before its rows are read. tearDown clears the preferences so one test's packs never
 * appear in the next.
 */
package com.sysabex.bip.stickers.settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sysabex.bip.R
import com.sysabex.bip.stickers.search.pack.StickerPacksDialogFragment
import com.sysabex.bip.stickers.search.pack.info.StickerPackInfoDialogFragment
import com.sysabex.entities.Sticker.Sticker
import com.sysabex.entities.Sticker.StickersEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import unnamed.StickerDataStore

/**
 * The sticker settings screen (started by its own intent; nothing built opens it) with its list, the popular packs
 * sheet it opens and that sheet's pack info: packs are removed from the list's menu, added from the sheet, and removed
 * again from the pack's info.
 */
@RunWith(RobolectricTestRunner::class)
class StickersSettingsFragmentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        context.getSharedPreferences("sticker_data_store", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /**
     * Builds a pack of two stickers whose ids are the pack id plus "-1" and "-2", as in
     * "pack-owls-1" and "pack-owls-2". popular sets the same flag on both stickers. Every pack has
     * two stickers, which is why rows read "2 stickers".
     */
    private fun pack(id: String, name: String, popular: Boolean) = StickersEntity(name, (1..2).map { n ->
        Sticker().apply {
            this.id = "$id-$n"
            url = "file:///stickers/$id-$n.png"
            isPopular = popular
        }
    }, id)

    /**
     * "all_packs" holds the full catalogue and "my_packs" the user's own list; one commit writes
     * both, so they are stored before the screen opens.
     */
    private fun store(all: List<StickersEntity>, mine: List<StickersEntity>) {
        context.getSharedPreferences("sticker_data_store", Context.MODE_PRIVATE).edit()
            .putString("all_packs", Gson().toJson(all)).putString("my_packs", Gson().toJson(mine)).commit()
    }

    /**
     * Five rounds of a 20 ms sleep followed by a main looper drain. This gives about 100 ms for
     * work on other threads to post back, and also catches work posted in turn by an earlier
     * drain.
     */
    private fun idle() {
        repeat(5) {
            Thread.sleep(20)
            Shadows.shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(): StickersSettingsActivity {
        val screen = Robolectric.buildActivity(StickersSettingsActivity::class.java,
            Intent(context, StickersSettingsActivity::class.java)).setup().get()
        idle()
        return screen
    }

    /** A sheet's list is laid out at a phone's size (the test host does not size the sheet's window). */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        // Measure must come before layout; the fixed 480 by 800 specs decide how many sheet rows
        // get attached.
        measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
    }

    /**
     * Only children attached to the list are read, in order, so the list must already be laid out.
     */
    private fun titles(list: RecyclerView): List<String> = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString()
    }

    @Test
    fun listShowsTheUsersPacksAndItsMenuRemovesOne() {
        val owls = pack("pack-owls", "Owls", true)
        val cats = pack("pack-cats", "Cats", false)
        store(listOf(owls, cats), listOf(owls, cats))

        val list = open().findViewById<RecyclerView>(R.id.rv_settings)
        // The popular packs entry comes first, then the user's packs in their stored order.
        assertEquals(listOf("Popular sticker packs", "Owls", "Cats"), titles(list))
        // With one popular pack in the seed, the first row's value reads "1".
        assertEquals("1", list.getChildAt(0).findViewById<TextView>(R.id.tv_value).text.toString())
        assertEquals("2 stickers", list.getChildAt(2).findViewById<TextView>(R.id.tv_description).text.toString())

        // Row 2 is Cats, so the menu dialog opened from it carries that pack's name as its title.
        list.getChildAt(2).findViewById<android.view.View>(R.id.btn_menu).performClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Cats", menu.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The second action removes the pack.
        menu.listView.performItemClick(null, 1, 1)
        idle()

        // The pack ids are read back from the preferences, which shows the removal was saved and
        // not only shown.
        assertEquals(listOf("pack-owls"), StickerDataStore.from(context).myPacks.map { it.id })
        assertEquals(listOf("Popular sticker packs", "Owls"), titles(list))
    }

    @Test
    fun popularPacksSheetAddsAPackWhoseInfoRemovesItAgain() {
        val owls = pack("pack-owls", "Owls", true)
        val cats = pack("pack-cats", "Cats", false)
        // The user starts with only Cats, so Owls is the pack the sheet can add.
        store(listOf(owls, cats), listOf(cats))
        val screen = open()
        val list = screen.findViewById<RecyclerView>(R.id.rv_settings)

        list.getChildAt(0).performClick()
        idle()
        // The sheet is looked up by its tag after idle has let the fragment transaction run.
        val sheet = screen.supportFragmentManager.findFragmentByTag("TAG_STICKER_PACKS") as StickerPacksDialogFragment
        val found = sheet.requireView().findViewById<RecyclerView>(R.id.rv_stickers)
        // Only the popular pack: its head row and its two stickers.
        assertEquals(3, found.adapter!!.itemCount)
        val head = laidOut(found).getChildAt(0)
        assertEquals("Owls", head.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("2 stickers", head.findViewById<TextView>(R.id.tv_description).text.toString())

        head.findViewById<Button>(R.id.btn_add).performClick()
        idle()
        // The added pack goes in front of the existing one: Owls, then Cats.
        assertEquals(listOf("pack-owls", "pack-cats"), StickerDataStore.from(context).myPacks.map { it.id })
        assertEquals(listOf("Popular sticker packs", "Owls", "Cats"), titles(list))

        // laidOut runs again because the add can rebind the sheet; child 1 is the first sticker
        // row under the Owls head.
        laidOut(found).getChildAt(1).performLongClick()
        idle()
        val info = screen.supportFragmentManager.findFragmentByTag("TAG_PACK_INFO") as StickerPackInfoDialogFragment
        assertNotNull(info.view)
        assertEquals("Owls", info.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        val action = info.requireView().findViewById<Button>(R.id.btn_action)
        // While Owls is among the user's packs the button offers removal; after the click the same
        // button offers to add, so its label follows membership.
        assertEquals("Remove 2 stickers", action.text.toString())

        action.performClick()
        idle()
        assertEquals(listOf("pack-cats"), StickerDataStore.from(context).myPacks.map { it.id })
        assertEquals("Add 2 stickers", action.text.toString())
    }

    @Test
    fun longPressPicksPacksAndDeleteRemovesThePicked() {
        val owls = pack("pack-owls", "Owls", true)
        val cats = pack("pack-cats", "Cats", false)
        val dogs = pack("pack-dogs", "Dogs", false)
        store(listOf(owls, cats, dogs), listOf(owls, cats, dogs))
        val screen = open()
        val list = screen.findViewById<RecyclerView>(R.id.rv_settings)

        // Sends a down and an up at one point near the row's left edge and vertical middle. The
        // heldMillis gap between their event times sets the press length: 800 ms is expected to
        // act as a long press and 50 ms as a tap.
        fun press(row: Int, heldMillis: Long) {
            val child = list.getChildAt(row)
            val x = child.left + 5f
            val y = child.top + child.height / 2f
            val down = android.view.MotionEvent.obtain(1000, 1000, android.view.MotionEvent.ACTION_DOWN, x, y, 0)
            val up = android.view.MotionEvent.obtain(1000, 1000 + heldMillis, android.view.MotionEvent.ACTION_UP, x, y, 0)
            list.dispatchTouchEvent(down)
            list.dispatchTouchEvent(up)
            idle()
        }
        // Row 0 is the popular packs entry, so row 1 is Owls and row 3 is Dogs.
        press(1, 800)
        press(3, 50)
        // The first row picked by the long press, the third by a tap while picking.
        assertEquals(listOf(true, false, true), (1..3).map {
            list.getChildAt(it).findViewById<android.view.View>(R.id.iv_select).visibility == android.view.View.VISIBLE
        })

        // The delete action is looked up from the window's decor view, since it is not inside the
        // list.
        screen.window.decorView.findViewById<android.view.View>(R.id.action_delete).performClick()
        idle()
        // The two picked packs, Owls and Dogs, are removed, leaving only Cats.
        assertEquals(listOf("pack-cats"), StickerDataStore.from(context).myPacks.map { it.id })
        assertEquals(listOf("Popular sticker packs", "Cats"), titles(list))
    }
}
