/*
 * Renders the calendar composable in the app theme inside a plain ComponentActivity and reads it
 * through Compose semantics instead of views. Helpers find the Compose root among the window's
 * views, flatten its unmerged semantics tree and collect texts and content descriptions. With
 * these the test waits for the month title, compares all texts and invokes click actions directly.
 * Actions emitted by the content go into a list and are checked in order.
 */
package com.sysabex.bip.calendar.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sysabex.bip.calendar.domain.models.CalendarDay
import com.sysabex.bip.calendar.domain.models.MonthHeader
import com.sysabex.bip.calendar.domain.models.WeekRow
import com.sysabex.bip.calendar.presentation.models.Back
import com.sysabex.bip.calendar.presentation.models.CalendarActions
import com.sysabex.bip.calendar.presentation.models.CalendarState
import com.sysabex.bip.calendar.presentation.models.DayPressed
import com.sysabex.bip.theme.compose.BipComposeTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * The calendar's content in the app's theme (nothing in the tree opens a calendar, so the test shows it): the month's
 * name and week days, its days; a day that may be picked and the back button reach the screen's action handler.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarContentThemeTest {

    /**
     * Searches the view tree depth-first for the first view that is a RootForTest; returns null
     * when no composition is attached yet.
     */
    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        // The unmerged tree keeps each text and click action on its own node; with no root the
        // list is empty.
        root(activity.window.decorView)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    /**
     * Looks two levels down, so a clickable cell whose label sits on a child or grandchild still
     * matches.
     */
    private fun SemanticsNode.texts(): List<String> =
        (listOf(this) + children.flatMap { listOf(it) + it.children }).flatMap { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }

    private fun clickOn(activity: ComponentActivity, text: String) {
        // first throws when nothing matches, so a missing clickable label fails the test here.
        val node = nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theMonthShowsWithItsDaysAndAPickableDayAndBackReachTheHandler() {
        // The US locale fixes the month title as the English "December 2026".
        Locale.setDefault(Locale.US)
        val first = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 1, 12, 0) }.timeInMillis
        val day = 24 * 3600 * 1000L
        // Seven slots hold days 1 to 3 and then nulls for empty cells; only day 2 carries true,
        // the flag this test treats as pickable.
        val week = WeekRow(listOf(CalendarDay(first, 1, false), CalendarDay(first + day, 2, true), CalendarDay(first + 2 * day, 3, false), null, null, null, null))
        val state = CalendarState(listOf(MonthHeader(first), week), listOf("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"))
        val actions = ArrayList<CalendarActions>()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BipComposeTheme { CalendarContentTheme(state) { actions += it }(this) } }
        // Waits up to 100 frames of 16 ms of looper time for the month title to appear in the
        // tree.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (nodes(activity).any { "December 2026" in it.texts() }) break
        }
        val texts = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // sortedBy is stable, so moving "Calendar" to the front keeps the other texts in tree
        // order.
        assertEquals(listOf("Calendar", "December 2026", "Mo", "Tu", "We", "Th", "Fr", "Sa", "Su", "1", "2", "3"), texts.sortedBy { if (it == "Calendar") 0 else 1 })

        // only the day that may be picked can be tapped
        assertTrue(nodes(activity).none { it.config.getOrNull(SemanticsActions.OnClick) != null && "1" in it.texts() })
        clickOn(activity, "2")
        clickOn(activity, "Back")
        assertEquals(2, actions.size)
        assertEquals(2, (actions[0] as DayPressed).day.dayOfMonth)
        assertEquals(Back, actions[1])
    }
}
