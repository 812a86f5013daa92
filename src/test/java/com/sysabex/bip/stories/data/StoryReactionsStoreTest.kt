/*
 * Works on real content-provider tables under Robolectric, all keyed by the pid story-9201 of one
 * delivered story that Before stores. Reactions go through StoryReactionProcessor and are read
 * back with ObserveLikesInteractor. Likes, viewers and liked stories go through their
 * repositories, whose observe flows are awaited with first() under a 5 s timeout. The pid
 * story-9299 never has a story and is used to check that nothing is stored for it. After deletes
 * the story, every likes, reactions, delivery-state and liked-story row whose pid begins with
 * story-92, and the one like message.
 */
package com.sysabex.bip.stories.data

import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.data.repository.LikedStoryRepositoryImpl
import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import com.sysabex.bip.stories.data.repository.StoryLikesRepositoryImpl
import com.sysabex.bip.stories.data.repository.ViewersRepositoryImpl
import com.sysabex.bip.stories.domain.ObserveLikesInteractor
import com.sysabex.bip.stories.data.syncers.LikedStoriesSyncHelper
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.bip.stories.helpers.DeleteStoryLikeMessageHelper
import com.sysabex.bip.stories.xmpp.processors.StoryDispatcherHolder
import com.sysabex.bip.stories.xmpp.processors.StoryReactionProcessor
import com.sysabex.bip.stories.xmpp.processors.handleStoryReaction
import com.sysabex.data.sql.contracts.DeliveryStateContract
import com.sysabex.entities.Sql.RepliedMessageEntity
import com.sysabex.interactors.messages.DeleteMessageInteractor
import common.LikedStoryContract
import common.LikedStoryEntity
import common.StoryLikeEntity
import common.StoryLikesContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o.StoryContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The story store's likes, reactions and viewers: a reaction that comes in as a reply to a stored story is kept and
 * reaches the likes interactor; likes and viewers are observed again as rows change; a liked story is kept and its
 * like message can be deleted.
 */
@RunWith(RobolectricTestRunner::class)
class StoryReactionsStoreTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val store = StoryContentProviderRepository(context)
    private val resolver = context.contentResolver
    /**
     * This is the one story every test uses; its pid fits the story-92% pattern the After hook
     * cleans.
     */
    private val story = StoryEntity(9201, StatusMediaType.TYPE_PHOTO, null, null, ownerId = OWNER, timestamp = 1,
        state = StoryState.STORY_MY_DELIVERED, pid = "story-9201", sentTime = 1)

    @Before
    fun addStory() = runBlocking { assertEquals(1, store.addStories(listOf(story))) }

    @After
    fun deleteRows() {
        resolver.delete(StoryContract.CONTENT_URI, "owner_id = ?", arrayOf(OWNER))
        // The LIKE pattern catches both story-9201 and the refused story-9299.
        for (table in listOf("story_likes", "story_reactions", "delivery_states")) {
            resolver.delete(android.net.Uri.parse("content://${ChatProvider.AUTHORITY}/$table"), "pid LIKE ?", arrayOf("story-92%"))
        }
        resolver.delete(LikedStoryContract.CONTENT_URI, "story_pid LIKE ?", arrayOf("story-92%"))
        resolver.delete(ChatProvider.MESSAGES_URI, "pid = ?", arrayOf("like-msg-9201"))
    }

    /**
     * Only the replied message pid is set, and that pid is what ties a reaction to a story.
     */
    private fun reply(pid: String) = RepliedMessageEntity().apply { setReplied_message_pid(pid) }

    @Test
    fun aReactionOnAStoredStoryIsKeptAndReachesItsLikes() = runBlocking {
        // The processor writes into the same store the likes interactor reads below.
        val processor = StoryReactionProcessor(StoryDispatcherHolder(Dispatchers.IO), store)
        processor.handleStoryReaction(reply("story-9201"), "friend@bip.com", "❤", 5)
        // a reaction on a story that is not stored is refused and dropped, not thrown
        processor.handleStoryReaction(reply("story-9299"), "friend@bip.com", "❤", 6)

        // The interactor turns a flow of story lists into a map from each story to its reactions.
        // Only the first emission is taken, so the reaction must already be stored when
        // handleStoryReaction returns.
        val likes = ObserveLikesInteractor(store.reactionsInteractor)(flowOf(listOf(story)))
        @Suppress("UNCHECKED_CAST")
        val byStory = withTimeout(5000) { likes.first() } as Map<StoryEntity, List<com.sysabex.bip.stories.data.entities.StoryReaction>>
        assertEquals(listOf("friend@bip.com"), byStory.getValue(story).map { it.jabberID })
        assertEquals("❤", byStory.getValue(story).single().reaction)
        // The refused reaction leaves no row under its pid.
        assertEquals(0, resolver.query(common.StoryReactionsUris.uri, null, "pid = ?", arrayOf("story-9299"), null)!!.use { it.count })
    }

    @Test
    fun likesAndViewersAreSentAgainWhenTheyChange() = runBlocking {
        val likes = StoryLikesRepositoryImpl(resolver)
        assertTrue(likes.addLike(StoryLikeEntity("story-9201", "friend@bip.com", 7)).isSuccess)
        // A second like from the same friend on the same story fails, so the kept like is the
        // first, with 7.
        assertTrue(likes.addLike(StoryLikeEntity("story-9201", "friend@bip.com", 8)).isFailure) // once a friend
        // first with isNotEmpty skips any empty emission made before the row is seen.
        val liked = withTimeout(5000) { likes.observeLikes(listOf("story-9201")).first { it.isNotEmpty() } }
        assertEquals(listOf(StoryLikeEntity("story-9201", "friend@bip.com", 7)), liked)

        val viewers = ViewersRepositoryImpl(context).observeViewers(listOf("story-9201"))
        // Collecting starts in its own coroutine before the insert, so the flow has to emit again
        // on a change, not only report the rows present when it began.
        val seen = async(Dispatchers.IO) { withTimeout(5000) { viewers.first { it.isNotEmpty() } } }
        // Gives the collector time to subscribe before the row is written.
        Thread.sleep(200)
        // A delivery-state row for the story's pid, with a display date set, is what the viewers
        // flow reports as a viewer.
        resolver.insert(DeliveryStateContract.CONTENT_URI, ContentValues().apply {
            put("pid", "story-9201"); put("ds_jid", "viewer@bip.com"); put("ds_state", 2); put("deliver_date", 10); put("display_date", 11)
        })
        assertEquals("viewer@bip.com", seen.await().single().jid)
        // Likes for a pid with no stored story leave no row.
        assertEquals(0, resolver.query(StoryLikesContract.uri, null, "pid = ?", arrayOf("story-9299"), null)!!.use { it.count })
    }

    @Test
    fun aLikedStoryIsKeptAndItsLikeMessageDeleted() = runBlocking {
        val liked = LikedStoryRepositoryImpl(resolver, Dispatchers.IO)
        liked.addLikedStory(LikedStoryEntity("story-9201", "like-msg-9201", 12))
        // The liked row holds no owner, yet it is found by OWNER, the stored story's owner.
        val byOwner = withTimeout(5000) { liked.observeLikedStoriesByJid(OWNER).first { it.isNotEmpty() } }
        assertEquals(listOf(LikedStoryEntity("story-9201", "like-msg-9201", 12)), byOwner)

        // The like message must exist before the helper runs, so the zero count below shows it was
        // deleted.
        resolver.insert(ChatProvider.MESSAGES_URI, ContentValues().apply { put("pid", "like-msg-9201"); put("companion_jid", OWNER) })
        DeleteStoryLikeMessageHelper(Dispatchers.IO, DeleteMessageInteractor(context)).delete("like-msg-9201")
        assertEquals(0, resolver.query(ChatProvider.MESSAGES_URI, null, "pid = ?", arrayOf("like-msg-9201"), null)!!.use { it.count })
        liked.removeLikedStory("story-9201")
        // An empty result for the story pid shows removeLikedStory took the row away.
        assertEquals(emptyList<LikedStoryEntity>(), liked.getLikedStories(arrayOf("story_pid", "message_pid", "sent_time"), "story_pid = ?", arrayOf("story-9201")))
    }

    /** Once a reaction's reply message is sent, its reaction rows get the sent time (LikedStoriesSyncHelper). */
    @Test
    fun aSentReactionMessageGivesItsRowsTheSentTime() = runBlocking {
        // The reaction row is tied to the reply by message_pid and has no sent time yet.
        resolver.insert(common.StoryReactionsUris.uri, ContentValues().apply {
            put("pid", "story-9201"); put("jid", OWNER); put("reaction", "👍"); put("timestamp", 1); put("message_pid", "reply-9201")
        })
        // The helper finds the reaction rows by their message pid and writes 4242 as their sent
        // time.
        LikedStoriesSyncHelper(ResourcesResolver(context), store.reactionsInteractor).syncWithSentTime("reply-9201", 4242)
        val sent = resolver.query(common.StoryReactionsUris.uri, arrayOf("sent_time"), "message_pid = ?", arrayOf("reply-9201"), null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        assertEquals(4242L, sent)
    }

    private companion object {
        const val OWNER = "me-9201@bip.com"
    }
}
