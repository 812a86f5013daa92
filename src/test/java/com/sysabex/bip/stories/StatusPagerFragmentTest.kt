package com.sysabex.bip.stories

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.sysabex.bip.R
import com.sysabex.bip.stories.browse.StatusBrowseActivity
import com.sysabex.bip.stories.browse.my.MyStatusBrowseFragment
import com.sysabex.bip.stories.browse.pager.StatusPagerFragment
import com.sysabex.bip.stories.browse.their.TheirStatusBrowseFragment
import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import com.sysabex.bip.ui.main.MainScreen
import common.StatusFragmentProvider
import kotlinx.coroutines.runBlocking
import o.StoryContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The story browser as StatusPagerFragment.startFromActivity opens it (nothing in the tree calls it yet), over stories
 * put in the story store: one page per owner of the stories the owners query picks, starting at the given owner; each
 * page shows its owner's stories one after the other (CurrentProgressTransform), a progress segment each.
 */
@RunWith(RobolectricTestRunner::class)
class StatusPagerFragmentTest {
    private val store = StoryContentProviderRepository(ApplicationProvider.getApplicationContext())

    @After
    fun deleteStories() {
        store.contentResolver.delete(StoryContract.CONTENT_URI, "owner_id IN (?,?)", arrayOf(A, B))
    }

    private fun textStory(id: Long, owner: String, text: String, sent: Long) = StoryEntity(
        id, StatusMediaType.TYPE_TEXT, null, null, ownerId = owner, timestamp = sent, state = StoryState.STORY_THEIR_NEW,
        pid = "p$id", sentTime = sent, caption = """{"text":"$text","font":"serif","backgroundColor":-16776961}""",
    )

    private fun stateOf(id: Long): String? =
        store.contentResolver.query(StoryContract.CONTENT_URI, arrayOf("status_state"), "_id = ?", arrayOf(id.toString()), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    private fun openBrowser(start: String, owners: List<String>): StatusBrowseActivity {
        val main = MainScreen.launch()
        StatusPagerFragment.startFromActivity(
            main, start, Pair("owner_id IN (${owners.joinToString(",") { "?" }})", owners), Pair("status_state != ?", listOf("STATUS_MY_REMOVING"))
        )
        val started = shadowOf(main).nextStartedActivity
        assertEquals(StatusBrowseActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(StatusBrowseActivity::class.java, started).setup().visible().get()
    }

    private fun shownPage(browser: StatusBrowseActivity): StatusFragmentProvider.OwnerPage {
        val pagerFragment = browser.supportFragmentManager.findFragmentById(R.id.fragment_container) as StatusPagerFragment
        idleUntil { pagerFragment.childFragmentManager.fragments.any { it.isResumed && it.view != null } }
        return pagerFragment.childFragmentManager.fragments.single { it.isResumed } as StatusFragmentProvider.OwnerPage
    }

    /** b is the user (the main screen's account): b's page is the own stories' page, a's the page of someone else's. */
    @Test
    fun thePagerStartsAtTheOwnerAndClosesAfterTheLast() {
        runBlocking { store.addStories(listOf(textStory(9101, A, "from a", 1000), textStory(9102, B, "from b", 2000))) }
        val browser = openBrowser(B, listOf(A, B))
        val pagerFragment = browser.supportFragmentManager.findFragmentById(R.id.fragment_container) as StatusPagerFragment
        val pager = pagerFragment.requireView().findViewById<ViewPager2>(R.id.pager)
        idleUntil { pager.adapter!!.itemCount == 2 }
        assertEquals(0, pager.currentItem) // b's story is the newest: b comes first
        val page = shownPage(browser)
        assertTrue(page is MyStatusBrowseFragment)
        idleUntil { page.progressData.textStatus.text.toString() == "from b" }
        assertEquals(View.VISIBLE, page.progressData.textGroup.visibility)
        assertEquals(View.GONE, page.progressData.photoGroup.visibility)
        assertEquals(B, ((page.requireView() as ViewGroup).getChildAt(2) as TextView).text.toString())

        // the right half goes on: to a's page, then past a's only story the browser closes
        val content = (page.requireView() as ViewGroup).getChildAt(0)
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertFalse(browser.isFinishing)
        val next = shownPage(browser)
        assertTrue(next is TheirStatusBrowseFragment)
        idleUntil { next.progressData.textStatus.text.toString() == "from a" }
        ((next.requireView() as ViewGroup).getChildAt(0)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000f, 10f, 0))
        assertTrue(browser.isFinishing)
    }

    /** A story past its removal time is dropped from the store as the browser opens (RemoveExpiredStoriesInteractor): its owner gets no page. */
    @Test
    fun anExpiredStoryIsRemovedBeforeTheOwnersAreListed() {
        val expired = StoryEntity(9107, StatusMediaType.TYPE_TEXT, null, null, ownerId = A, timestamp = 3000,
            state = StoryState.STORY_THEIR_NEW, pid = "p9107", sentTime = 3000, removalTime = System.currentTimeMillis() - 1000)
        runBlocking { store.addStories(listOf(expired, textStory(9108, B, "still here", 2000))) }
        val browser = openBrowser(B, listOf(A, B))
        val pagerFragment = browser.supportFragmentManager.findFragmentById(R.id.fragment_container) as StatusPagerFragment
        val pager = pagerFragment.requireView().findViewById<ViewPager2>(R.id.pager)
        idleUntil { pager.adapter != null && pager.adapter!!.itemCount > 0 }
        assertEquals(1, pager.adapter!!.itemCount)
        assertEquals(null, stateOf(9107))
        assertTrue(stateOf(9108) != null) // shown, so by now viewed
    }

    /** A page dragged down fades with the drag (SlideAlphaCallback); let go past a third of its height, the browser closes. */
    @Test
    fun aPageDraggedDownFadesAndClosesTheBrowser() {
        runBlocking { store.addStories(listOf(textStory(9103, A, "hello", 1000))) }
        val browser = openBrowser(A, listOf(A))
        val root = shownPage(browser).requireView() as ViewGroup
        val content = root.getChildAt(0)
        val height = root.height.toFloat()
        assertTrue(height > 0)

        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 10f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 300f, 10f + height / 4, 0))
        assertEquals(0.75f, content.alpha, 0.01f)
        assertEquals(191, root.background.alpha)
        assertFalse(browser.isFinishing)
        content.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 300f, 10f + height / 2, 0))
        assertTrue(browser.isFinishing)
    }

    /** A fling down on the browser closes it (SwipeDetectorFactory's swipe, taken by the shown page); a slow move does not. */
    @Test
    fun aFlingDownClosesTheBrowser() {
        runBlocking { store.addStories(listOf(textStory(9106, A, "fling", 1000))) }
        val browser = openBrowser(A, listOf(A))
        shownPage(browser)
        fun move(vararg steps: Pair<Long, Int>) = steps.forEachIndexed { i, (time, action) ->
            browser.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 10f, 100f + 60f * i, 0))
        }
        move(0L to MotionEvent.ACTION_DOWN, 2000L to MotionEvent.ACTION_MOVE, 4000L to MotionEvent.ACTION_UP)
        assertFalse(browser.isFinishing)
        move(0L to MotionEvent.ACTION_DOWN, 10L to MotionEvent.ACTION_MOVE, 20L to MotionEvent.ACTION_UP)
        assertTrue(browser.isFinishing)
    }

    /**
     * An owner's two stories run one after the other, a segment each over 5 s: the first (text) fills its segment and
     * is marked viewed, the second (a photo) follows, and at its end the browser closes.
     */
    @Test
    fun theOwnersStoriesRunOneAfterTheOther() {
        val photo = StoryEntity(9105, StatusMediaType.TYPE_PHOTO, null, null, ownerId = A, localUri = "file:///none.jpg",
            timestamp = 3000, state = StoryState.STORY_THEIR_NEW, pid = "p9105", sentTime = 3000)
        runBlocking { store.addStories(listOf(textStory(9104, A, "first", 2000), photo)) }
        val browser = openBrowser(A, listOf(A))
        val page = shownPage(browser)
        val bar = (page.requireView() as ViewGroup).getChildAt(1) as ViewGroup
        idleUntil { bar.childCount == 2 && page.progressData.textStatus.text.toString() == "first" }
        idleUntil { stateOf(9104) == StoryState.STORY_THEIR_VIEWED.text }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue((bar.getChildAt(0) as ProgressBar).progress in 450..650) // about half of the 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        assertEquals(1000, (bar.getChildAt(0) as ProgressBar).progress)
        assertEquals(View.VISIBLE, page.progressData.photoGroup.visibility)
        assertEquals(View.GONE, page.progressData.textGroup.visibility)
        assertFalse(browser.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))
        assertTrue(browser.isFinishing)
    }

    private companion object {
        const val A = "a@bip.com"
        const val B = "905551112233@bip.com"
    }
}
