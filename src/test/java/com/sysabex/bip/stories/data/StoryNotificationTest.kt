/*
 * Drives the story store and watches what the notification system and the preferences hold. Each
 * test builds a StoryBadgeNotificationHandler and afterwards touches only its showFlag. Stories
 * are added or marked viewed through StoryContentProviderRepository. The test then polls the main
 * looper with idleUntil until the expected notification count or kept pid set shows up. The After
 * hook deletes the test owner's rows so one test's stories never reach the next.
 */
package com.sysabex.bip.stories.data

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.badger.StoryBadgeNotificationHandler
import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import com.sysabex.biputil.PreferenceHelper
import kotlinx.coroutines.runBlocking
import o.StoryContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The new-stories notification, reached as the app badge reaches it (StoryBadgeNotificationHandler): someone else's new
 * story shows it and keeps its packet id; once the story is viewed it goes; while a story page is shown it stays hidden.
 */
@RunWith(RobolectricTestRunner::class)
class StoryNotificationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = StoryContentProviderRepository(context)
    /**
     * The shadow exposes every posted notification, so exact counts of one and zero can be
     * asserted.
     */
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun deleteStories() {
        store.contentResolver.delete(StoryContract.CONTENT_URI, "owner_id = ?", arrayOf(OWNER))
    }

    /**
     * Robolectric's main looper runs queued work only when told to, so this sleeps 20 ms and calls
     * idle() each round for up to 5 s. The closing assert fails the test if the condition never
     * held.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /**
     * This is null when the preference was never written, so comparing with emptySet below checks
     * that it was written empty, not that it is missing.
     */
    private fun keptPids() = PreferenceHelper.getPreferences(context).getStringSet("new_stories_pids", null)

    /**
     * Each story has the same owner and a pid built from its id, so the kept set can be predicted
     * from the ids: 9401 gives new-9401.
     */
    private fun newStory(id: Long) = StoryEntity(id, StatusMediaType.TYPE_PHOTO, null, null, ownerId = OWNER, timestamp = 1,
        state = StoryState.STORY_THEIR_NEW, pid = "new-$id", sentTime = 1)

    @Test
    fun aNewStoryShowsTheNotificationUntilItIsViewed() {
        val handler = StoryBadgeNotificationHandler()
        runBlocking { store.addStories(listOf(newStory(9401))) }
        idleUntil { notifications.allNotifications.size == 1 }
        assertEquals("New stories", shadowOf(notifications.allNotifications.single()).contentTitle)
        // the new stories' ids are kept as they change
        runBlocking { store.addStories(listOf(newStory(9402))) }
        idleUntil { keptPids() == setOf("new-9401", "new-9402") }

        // With both stories viewed no new story is left, so the notification goes and the kept set
        // is emptied.
        runBlocking { store.markViewed(9401); store.markViewed(9402) }
        idleUntil { notifications.allNotifications.isEmpty() }
        idleUntil { keptPids() == emptySet<String>() }
        // Nothing in this test lowers the flag, so it is still true at the end.
        assertTrue(handler.showFlag.value)
    }

    @Test
    fun noNotificationWhileAStoryPageIsShown() {
        val handler = StoryBadgeNotificationHandler()
        // Lowering the flag stands in for a story page being on screen.
        handler.showFlag.value = false
        runBlocking { store.addStories(listOf(newStory(9403))) }
        // Half a second of waiting plus a drained looper gives a notification that would be posted
        // the chance to appear before none is asserted.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
        handler.showFlag.value = true
        // Raising the flag again is enough to bring the notification up for the story that is
        // still new.
        idleUntil { notifications.allNotifications.size == 1 }
    }

    private companion object {
        const val OWNER = "friend-94@bip.com"
    }
}
