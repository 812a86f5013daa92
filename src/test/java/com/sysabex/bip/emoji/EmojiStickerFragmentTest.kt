package com.sysabex.bip.emoji

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import com.sysabex.bip.emoji.view.EmojiStickerPanelLayout
import com.sysabex.entities.Sticker.Sticker
import com.sysabex.entities.Sticker.StickersEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.StickerDataStore

/**
 * The emoji-sticker panel (EmojiStickerFragment in its panel layout): it opens on the user's first sticker pack, a tab
 * choice of page 1 goes to that default page, and hiding the recent page drops the host's recent fragment and moves
 * the selection to stickers.
 */
@RunWith(RobolectricTestRunner::class)
class EmojiStickerFragmentTest {

    class Host : FragmentActivity(), EmojiStickerFragment.Listener {
        override val fragment: Fragment = Fragment()
        lateinit var panel: EmojiStickerPanelLayout

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            panel = EmojiStickerPanelLayout(this)
            panel.addView(android.widget.FrameLayout(this).apply { id = R.id.emojiStickerFragment })
            setContentView(panel)
        }
    }

    private lateinit var activity: Host

    @After
    fun tearDown() {
        activity.getSharedPreferences("sticker_data_store", Context.MODE_PRIVATE).edit().clear().commit()
        StickerDataStore.getInstance(activity).reload()
    }

    @Test
    fun panelOpensOnTheFirstPackAndHidingRecentMovesToStickers() {
        activity = Robolectric.buildActivity(Host::class.java).setup().get()
        StickerDataStore.getInstance(activity).addPack(StickersEntity("Animals pack", listOf(Sticker().apply { id = "animal-sticker" }), "animals-pack"))
        val panelFragment = EmojiStickerFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.emojiStickerFragment, panelFragment).commitNow()
        panelFragment.childFragmentManager.beginTransaction().add(activity.fragment, panelFragment.pageTag).commitNow()

        assertSame(panelFragment, activity.panel.emojiStickerFragment)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.keyboard_height), activity.panel.keyboardHeight)
        assertEquals(listOf("Animals pack", "animal-sticker"), pageTexts(panelFragment))

        panelFragment.selectTab(0)
        assertEquals("recent", pageTexts(panelFragment).first())
        panelFragment.selectTab(1)
        assertEquals(2, panelFragment.currentPage)

        panelFragment.toggleRecentPage(false)
        activity.supportFragmentManager.executePendingTransactions()
        panelFragment.childFragmentManager.executePendingTransactions()
        assertEquals(View.GONE, panelFragment.recent.visibility)
        assertEquals(View.GONE, panelFragment.stickerEt.visibility)
        assertTrue(panelFragment.sticker.isSelected)
        assertFalse(panelFragment.recent.isSelected)
        assertFalse(activity.fragment.isAdded)
    }

    private fun pageTexts(fragment: EmojiStickerFragment): List<String> {
        val page = ((fragment.requireView() as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup
        return (0 until page.childCount).map { (page.getChildAt(it) as TextView).text.toString() }
    }
}
