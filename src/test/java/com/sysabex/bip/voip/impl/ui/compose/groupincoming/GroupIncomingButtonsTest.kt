/*
 * Renders the group call's bottom buttons in a plain Robolectric activity and clicks them through
 * Compose semantics. root finds the Compose root view under the window's decor view. button walks
 * that root's unmerged semantics tree for a clickable node whose own text, or a direct child's
 * text, equals a word. The test polls the main looper until the buttons exist, invokes both click
 * actions directly, drains the looper and checks the order in which the handler received the
 * actions.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import android.os.Looper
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
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingPrimaryAction
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingSecondaryAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The incoming group call's bottom buttons through GroupIncomingBottomActionButtonsContent: Decline and Voice each hand their action to the one handler. */
@RunWith(RobolectricTestRunner::class)
class GroupIncomingButtonsTest {

    /**
     * Depth-first search in child order: returns the view itself if it is a RootForTest, otherwise
     * the first RootForTest among a ViewGroup's descendants. Returns null for a leaf view that is
     * not a root, or when no descendant is one.
     */
    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Returns null when no Compose root is found or no node matches; if several match, the first
     * in tree order wins.
     */
    private fun button(activity: ComponentActivity, word: String): SemanticsNode? {
        val all = ArrayList<SemanticsNode>()
        // Pre-order: a node is listed before its children, so the list follows tree order.
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        // The unmerged tree keeps child texts on their own nodes, which is why the filter below
        // also looks at each node's direct children.
        root(activity.window.decorView)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all.firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.children + node).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == word } }
        }
    }

    @Test
    fun declineAndVoiceReachTheHandler() {
        val actions = mutableListOf<GroupIncomingPrimaryAction>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The call's result is invoked with () inside the composition; the trailing lambda appends
        // every action handed to the handler, in arrival order.
        activity.setContent { GroupIncomingBottomActionButtonsContent(Modifier) { actions += it }() }
        // Advances the main looper up to 100 times by 16 ms, 1,600 ms in total, and stops as soon
        // as a Voice button is in the tree; if it never appears, the !! below fails the test.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (button(activity, "Voice") != null) break
        }
        // Calls the OnClick action directly rather than dispatching a touch; a missing button or
        // action fails here with a NullPointerException.
        button(activity, "Decline")!!.config[SemanticsActions.OnClick].action!!.invoke()
        button(activity, "Voice")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs anything the two clicks posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Order matters: Decline's action must be recorded first and Voice's second, and nothing
        // else may be recorded.
        assertEquals(listOf(GroupIncomingSecondaryAction.Secondary, GroupIncomingPrimaryAction.Primary), actions)
    }
}
