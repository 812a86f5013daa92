/*
 * Renders the incoming group call content in a plain ComponentActivity and reads its Compose
 * semantics tree directly, with no Compose test rule. A view search finds the Compose root, a
 * recursive walk flattens its unmerged semantics nodes, and the visible strings are collected from
 * their Text properties. The test advances the main looper in 16 ms frames until the content is
 * composed and checks the strings. It then invokes the click action of the node labelled Video and
 * checks that the callback got one action.
 */
package com.sysabex.bip.voip.conference.incoming.compose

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
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupIncomingState
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The incoming group call's screen (written from its pieces; nothing in the tree shows it), drawn through its piece
 * IncomingConferenceScreenContent: the members' line, the call's kind and the members show, and "Video" answers
 * with the video action.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingConferenceScreenTest {

    /**
     * Depth-first search of the view tree for the first view that is a Compose root; returns null
     * if there is none.
     */
    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Lists every semantics node, each parent before its children; throws if there is no Compose
     * root yet.
     */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        // In the unmerged tree a label stays its own node instead of being folded into its
        // clickable parent, so texts can be read node by node.
        walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    /**
     * All Text strings of all nodes, in tree order; a node without text adds nothing.
     */
    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    @Test
    fun theCallShowsItsMembersAndVideoAnswersWithVideo() {
        // Two members, the first flagged true and the second false, plus a members' line, the
        // call's kind and a count of 3.
        val state = GroupIncomingState(
            listOf(GroupParticipant("ayse@s11search", "Ayse", "", true), GroupParticipant("mehmet@s11search", "Mehmet", "", false)),
            "Ayse and others", "Video Group Call", 3)
        val answers = mutableListOf<GroupIncomingCallActionItem>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The content call yields a composable that is invoked at once; each action it reports is
        // added to answers.
        activity.setContent { IncomingConferenceScreenContent(Modifier, state) { answers += it }() }
        // Up to 100 frames of 16 ms, about 1.6 s of looper time, until a Compose root exists and
        // the second member's name is shown.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (root(activity.window.decorView) != null && texts(activity).contains("Mehmet")) break
        }

        // The count of 3 from the state is expected as the text "3 in the call".
        assertTrue(texts(activity).containsAll(listOf("Ayse and others", "Video Group Call", "3 in the call", "Ayse", "calling", "Mehmet")))
        // The Video control is the first clickable node that carries the text Video, either itself
        // or through a child.
        val video = nodes(activity).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.children + node).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Video" } }
        }
        // Runs the node's click action directly instead of sending a touch.
        video.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // One click must give exactly one action: the video answer.
        assertEquals(listOf(GroupIncomingCallActionItem.ACCEPT_VIDEO), answers)
    }
}
