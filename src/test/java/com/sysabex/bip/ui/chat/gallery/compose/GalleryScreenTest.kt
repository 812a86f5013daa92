/*
 * Renders the compose gallery screen in a plain activity, with the view model reading the fake
 * media store from GalleryViewModelTest. The helpers find the compose root view, flatten its
 * unmerged semantics tree, and collect the shown texts and the tappable photo cells. Others
 * advance the main looper frame by frame until a condition holds, or invoke a node's click action
 * directly. The tests pick a photo and go back on the photo-only tab, then clear a pick and switch
 * to videos on the two-tab screen.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import java.time.Duration
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.mediastore.MediaStoreProvider
import com.sysabex.bip.ui.chat.gallery.ConfigRepository
import com.sysabex.bip.ui.chat.gallery.ContentType
import com.sysabex.bip.ui.chat.gallery.GalleryMediaTab
import com.sysabex.bip.ui.chat.gallery.GalleryViewModel
import com.sysabex.bip.ui.chat.gallery.GalleryViewModelTest
import com.sysabex.bip.ui.chat.gallery.model.ItemSelectedEvent
import com.sysabex.bip.ui.chat.gallery.model.NavigateBackEvent
import com.sysabex.bip.ui.chat.gallery.model.SetLimitAction
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.interactors.jid.GetAliasFromJidInteractor
import dagger.Lazy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The compose gallery screen drawn from its view model: the device's photos page in, a tap picks, back is answered. */
@RunWith(RobolectricTestRunner::class)
class GalleryScreenTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun viewModel() = GalleryViewModel(
        object : MediaStoreProvider {
            override fun getMediaStore() = (context as core.MediaStoreProvider).getMediaStore()
        },
        Lazy { object : ConfigRepository {} },
        Lazy { GetAliasFromJidInteractor() },
        Lazy { ResourcesResolver(context) },
    )

    /** The view model pages the store in as it is made, so the store is there first. */
    @Before
    fun mediaStore() {
        Robolectric.setupContentProvider(GalleryViewModelTest.Files::class.java, MediaStore.AUTHORITY)
    }

    /**
     * GalleryScreenRecompose returns the composable, which is then called inside setContent.
     */
    private fun show(model: GalleryViewModel, tab: GalleryMediaTab): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { GalleryScreenRecompose(model, ContentType.TYPE_PHOTO, tab)() }
        return activity
    }

    /**
     * Searches depth-first for the first view implementing RootForTest, the compose host, and
     * returns null until the content is attached.
     */
    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        // A pre-order walk from the unmerged root, so the nodes of merged descendants are each
        // listed on their own.
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    /**
     * A Text property may hold several strings, and all of them are flattened into one list.
     */
    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    /** The tappable photo cells: clickable nodes with no text on or under them. */
    private fun cells(activity: ComponentActivity) = nodes(activity).filter { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text) == null &&
            node.children.none { it.config.getOrNull(SemanticsProperties.Text) != null }
    }

    /**
     * Up to 300 rounds, each advancing the main looper by 16 ms (about one frame) so recomposition
     * and frame callbacks run. On timeout it returns quietly, and the next assertion reports the
     * failure.
     */
    private fun waitFor(activity: ComponentActivity, ready: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (root(activity.window.decorView) != null && ready()) return
            Thread.sleep(10)
        }
    }

    private fun click(node: SemanticsNode) {
        // config[OnClick] throws if the node has no click action. The idle that follows lets the
        // resulting state reach the screen.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePhotoScreenShowsTheDevicePhotosAndATapPicksOne() = runBlocking {
        val model = viewModel()
        // A limit of five, set before the screen shows, so one pick stays within it.
        GalleryScreenSubmitRef1(model)(SetLimitAction(5))
        val activity = show(model, GalleryMediaTab.ONLY_PHOTO)
        // Two cells, photos 1 and 3, because the fake store filters the GIF out.
        waitFor(activity) { cells(activity).size == 2 }
        assertTrue(texts(activity).contains("Photos"))
        assertEquals(2, cells(activity).size)

        // The first cell is photo 1.
        click(cells(activity).first())
        waitFor(activity) { texts(activity).contains("Send") }
        assertEquals(listOf(1L), model.state.value.items.map { it.mediaId })
        // After the pick, the screen shows the kind count, the count badge and the Send button.
        assertTrue(texts(activity).containsAll(listOf("1 photo", "1", "Send")))
        assertEquals(1L, (withTimeout(2000) { model.eventFlow.first() } as ItemSelectedEvent).item.mediaId)

        // The back arrow is the node whose first text is "←"; clicking it sends NavigateBackEvent.
        click(nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "←" })
        assertEquals(NavigateBackEvent, withTimeout(2000) { model.eventFlow.first() })
    }

    @Test
    fun photosAndVideosSitOnTwoTabsAndClearAllDropsThePicks() {
        val model = viewModel()
        GalleryScreenSubmitRef1(model)(SetLimitAction(5))
        // ALL shows both the photo and the video tab.
        val activity = show(model, GalleryMediaTab.ALL)
        waitFor(activity) { cells(activity).size == 2 }
        assertTrue(texts(activity).containsAll(listOf("Photos", "Videos")))

        click(cells(activity).first())
        waitFor(activity) { texts(activity).contains("Clear all") }
        click(nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "Clear all" })
        // Waiting for the button to go away shows that the clear has reached the screen.
        waitFor(activity) { !texts(activity).contains("Clear all") }
        assertEquals(emptyList<Long>(), model.state.value.items.map { it.mediaId })

        // The click sits on the tab node, and its child holds the "Videos" text, so the tab is
        // found through its children.
        click(nodes(activity).first { tab -> tab.children.any { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "Videos" } })
        // The test store answers the video query with all three of its files (it filters only GIFs out).
        waitFor(activity) { cells(activity).size == 3 }
        assertEquals(3, cells(activity).size)
    }
}
