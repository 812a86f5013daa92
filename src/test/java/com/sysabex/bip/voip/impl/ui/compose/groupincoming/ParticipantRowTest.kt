/*
 * Draws two participant rows in a Column, one through ParticipantItemContent and one through
 * PreviewParticipantItem, then reads every Text in the unmerged semantics tree to check what is
 * shown. root locates the Compose root under the decor view, and texts flattens all Text entries
 * in tree order. The test polls the looper until the second row's name appears, then compares the
 * whole list, so both content and order are checked.
 */
package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sysabex.bip.voip.impl.ui.models.groupincoming.GroupParticipant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A member's row of the incoming group call, drawn through its pieces ParticipantItemContent and (in the app's theme)
 * PreviewParticipantItem: the name shows, and only the member who calls is marked "calling".
 */
@RunWith(RobolectricTestRunner::class)
class ParticipantRowTest {

    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Collects each Text entry of each node, parents before children; returns an empty list when
     * no Compose root is found.
     */
    private fun texts(activity: ComponentActivity): List<String> {
        val all = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            all += node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            node.children.forEach(::walk)
        }
        root(activity.window.decorView)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    @Test
    fun theCallerIsMarkedAndAnotherMemberIsNot() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                // The fourth GroupParticipant argument is true here and false on the next line;
                // the assertion expects the calling label only after this first row's name.
                ParticipantItemContent(Modifier, GroupParticipant("ayse@bip.test", "Ayse", "", true))()
                PreviewParticipantItem(GroupParticipant("mehmet@bip.test", "Mehmet", "", false))()
            }
        }
        // Up to 100 looper advances of 16 ms each; stops once the second row's name is in the
        // tree.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (texts(activity).contains("Mehmet")) break
        }

        // An exact list: no other text may appear, and the calling label must sit between the two
        // names.
        assertEquals(listOf("Ayse", "calling", "Mehmet"), texts(activity))
    }
}
