/*
 * Renders the Compose incoming call content in a plain ComponentActivity and finds its parts in
 * the unmerged semantics tree. Helpers find the Compose root view, flatten its nodes, look up a
 * node by exact text and advance the main looper in 16 ms frames. Decline is pressed by invoking
 * its click action. Answering uses real touch events sent to the decor view, so the swipe goes
 * through the content's own gesture handling. The callback's list collects every control event,
 * and each check compares the whole list so far.
 */
package com.sysabex.bip.voip.impl.ui.compose

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sysabex.bip.voip.api.domain.models.ContactInfo
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlAction
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlEvent
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlsState
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Compose incoming call screen, drawn through its piece IncomingCallScreenContent: the caller and the controls show,
 * a tap on Decline declines, and the answer button answers once it is swiped up to its end (a short drag does not).
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallComposeScreenTest {

    /**
     * Depth-first search of the view tree for the first Compose root view; returns null until the
     * content is attached.
     */
    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Returns an empty list while there is no Compose root, so text lookups can be polled before
     * composition.
     */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        root(activity.window.decorView)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    /**
     * The first node in tree order whose text equals the given text exactly, or null.
     */
    private fun textNode(activity: ComponentActivity, text: String) =
        nodes(activity).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /**
     * Each frame moves the main looper's clock 16 ms ahead and runs whatever comes due.
     */
    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** Drags the answer disc [distance] px up in 160 ms; [hold]: then holds it still for 160 ms before letting go (no fling). */
    private fun swipeUp(activity: ComponentActivity, distance: Float, hold: Boolean = false) {
        // Needs the Answer label on screen; otherwise the throw ends the test.
        val word = textNode(activity, "Answer")!!.boundsInWindow
        val x = word.center.x
        // The touch starts 20 px above the top of the label, horizontally centred on it.
        val y = word.top - 20f
        val view = activity.window.decorView
        val start = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves, one per frame, each distance / 10 further up: for 300 px that is steps of 30
        // px.
        for (step in 1..10) {
            frames(1)
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, MotionEvent.ACTION_MOVE, x, y - step * distance / 10, 0))
        }
        // With hold, ten more moves keep the pointer at its end point, so the release comes 336 ms
        // after the press instead of 176 ms.
        val end = if (hold) 10 + 10 else 10
        for (step in 11..end) {
            frames(1)
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, MotionEvent.ACTION_MOVE, x, y - distance, 0))
        }
        // The release comes one frame after the last move, at the final position.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + (end + 1) * 16L, MotionEvent.ACTION_UP, x, y - distance, 0))
        // Sixty frames, about 960 ms of looper time, let the disc settle before the caller checks.
        frames(60)
    }

    @Test
    fun declineIsTappedAndAnswerIsSwipedUp() {
        // Three controls in order: decline, message and answer.
        val state = IncomingCallState(ContactInfo("Ayse"), CallControlsState(listOf(CallControl.DECLINE, CallControl.MESSAGE, CallControl.ANSWER)))
        val actions = mutableListOf<CallControlEvent>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The content call yields a composable that is invoked at once; every event it reports
        // goes into actions.
        activity.setContent { IncomingCallScreenContent(Modifier, state) { actions += it }() }
        // Up to 100 frames until the Answer label is in the tree.
        for (i in 0 until 100) { frames(1); if (textNode(activity, "Answer") != null) break }
        assertTrue(listOf("Ayse", "Decline", "Message", "Answer").all { textNode(activity, it) != null })

        // The decline control is the first clickable node with a child labelled Decline.
        val decline = nodes(activity).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.children.any { child -> child === textNode(activity, "Decline") || child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Decline" } }
        }
        // Runs the click action directly rather than through a touch.
        decline.config[SemanticsActions.OnClick].action!!.invoke()
        frames(2)
        assertEquals(listOf(CallControlAction(CallControl.DECLINE)), actions)

        // The answer disc sits just above its word; its end anchor is 220 px up. A short drag let go still falls back
        // and answers nothing; a swipe of 300 px up answers.
        swipeUp(activity, 60f, hold = true)
        // The 60 px drag, held still and then let go, must leave the list unchanged.
        assertEquals(listOf(CallControlAction(CallControl.DECLINE)), actions)
        // Ten steps of 30 px, released with no hold.
        swipeUp(activity, 300f)
        assertEquals(listOf(CallControlAction(CallControl.DECLINE), CallControlAction(CallControl.ANSWER)), actions)
    }
}
