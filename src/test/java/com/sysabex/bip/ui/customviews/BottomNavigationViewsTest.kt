/*
 * Both bars are driven the same way: a list of tab descriptions goes in, one child view per
 * description comes out, keyed by tab type, and the test then reads and clicks those views. Each
 * tab's callback appends its tab type to a list the test owns, so that list shows which callbacks
 * ran and in what order.
 */
package com.sysabex.bip.ui.customviews

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import o.TabSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.sysabex.biputil.ui.BipBottomNavigationView as OlderBottomNavigationView
import unnamed.NavigationItem

/** The bottom navigation bars: tabs built from their specs, a badge, a hidden tab, the selection, and a tab's click reaching its callback. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationViewsTest {
    /**
     * The app theme is applied to the shared application context before any bar is inflated from
     * it.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>().apply { setTheme(R.style.AppTheme) }

    /**
     * Every tab gets the same label and icon, so only its type, badge and visibility differ. Its
     * callback appends the clicked type to the given list.
     */
    private fun entry(type: String, badge: Int, visible: Boolean, clicks: MutableList<String>) = TabSpec.Entry().apply {
        tabType = type
        textResource = R.string.chatTitle
        imageResource = R.drawable.ic_launcher
        badgeCount = badge
        this.visible = visible
        callback = o.BipCallback { clicks += it }
    }

    @Test
    fun tabsShowTheirBadgeAndVisibilityAndAClickReachesTheCallback() {
        val clicks = mutableListOf<String>()
        val bar = BipBottomNavigationView(context)
        bar.populateItems(listOf(entry("chats", 3, true, clicks), entry("calls", 0, true, clicks), entry("games", 0, false, clicks)))

        assertEquals(3, bar.childCount)
        val chats = bar.items["chats"]!!
        assertEquals("3", chats.findViewById<TextView>(R.id.badgeText).text.toString())
        assertEquals(View.GONE, bar.items["calls"]!!.findViewById<View>(R.id.badgeText).visibility)
        assertEquals(View.GONE, bar.items["games"]!!.visibility)
        assertEquals("Chats", chats.findViewById<TextView>(R.id.tabText).text.toString())

        // Selecting calls after chats checks that the selection moves: the earlier tab must lose
        // its selected state, not just the new tab gain one.
        bar.setSelectedItem("chats")
        bar.setSelectedItem("calls")
        assertFalse(chats.isSelected)
        assertTrue(bar.items["calls"]!!.isSelected)

        bar.items["calls"]!!.performClick()
        assertEquals(listOf("calls"), clicks)
    }

    @Test
    fun theOlderBarSwitchesTabsOnAClick() {
        val switched = mutableListOf<String>()
        val bar = OlderBottomNavigationView(context)
        val callback = unnamed.BipBottomNavigationCallback { switched += it }
        bar.initNavigationItemViews(listOf(
            NavigationItem("chats", R.string.chatTitle, R.drawable.ic_launcher, R.drawable.ic_chat, 2, true, callback),
            NavigationItem("calls", R.string.chatTitle, R.drawable.ic_launcher, R.drawable.ic_chat, 0, false, callback),
        ))
        bar.setSelectedItem("chats")
        assertEquals("chats", bar.currentTabType)

        val container = bar.findViewById<android.widget.LinearLayout>(R.id.v_bottom_navigation_container)
        assertEquals(2, container.childCount)
        // Chats is taken to be the first visible child and is confirmed by its badge of 2. The
        // click then goes to the tab's inner holder view, not to the child itself.
        val chats = (0 until container.childCount).map { container.getChildAt(it) }.first { it.visibility == View.VISIBLE }
        assertEquals("2", chats.findViewById<TextView>(R.id.badgeText).text.toString())
        chats.findViewById<View>(R.id.tabMainHolder).performClick()
        assertEquals(listOf("chats"), switched)
    }
}
