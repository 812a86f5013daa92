/*
 * Runs two domain interactors against the real store and the contacts table. The limit test stores
 * five stories, and each story left out of the count differs in one way: it was sent too early, is
 * not delivered, or belongs to someone else. It then runs StoryDailyLimitInteractor with stub
 * limit retrievers. The search test writes contacts straight into SQLite and reads the first
 * emission of ObserveContactsByQueryInteractor. After removes both owners' stories and every
 * contact under the test domain.
 */
package com.sysabex.bip.stories.domain

import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.stories.data.entities.StatusMediaType
import com.sysabex.bip.stories.data.entities.StoryEntity
import com.sysabex.bip.stories.data.entities.StoryState
import com.sysabex.bip.stories.data.repository.ContactsRepositoryImpl
import com.sysabex.bip.stories.data.repository.StoryContentProviderRepository
import com.sysabex.bip.data.BipDatabaseHelper
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o.ContactsQueryParams
import o.StoryContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The story rules on the store: the daily limit left is the server's limit less the user's stories delivered in the
 * period; a contacts search finds the stored contacts by name or number, app users alone when asked.
 */
@RunWith(RobolectricTestRunner::class)
class StoryDomainTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val store = StoryContentProviderRepository(context)
    /**
     * Contacts are written through the database itself, not through a content provider.
     */
    private val contacts = BipDatabaseHelper.getInstance(context).writableDatabase

    @After
    fun deleteRows() {
        context.contentResolver.delete(StoryContract.CONTENT_URI, "owner_id IN (?,?)", arrayOf(ME, OTHER))
        contacts.delete("contacts", "jid LIKE ?", arrayOf("%@story-domain.test"))
    }

    private fun story(id: Long, owner: String, state: StoryState, sent: Long) =
        StoryEntity(id, StatusMediaType.TYPE_PHOTO, null, null, ownerId = owner, timestamp = sent, state = state, pid = "dl$id", sentTime = sent)

    @Test
    fun theDailyLimitLeftCountsTheDeliveredStoriesOfThePeriod() = runBlocking {
        // Only 9301 and 9302 count: delivered, owned by ME, and sent at or after the period start
        // of 1000.
        store.addStories(listOf(
            story(9301, ME, StoryState.STORY_MY_DELIVERED, 2000),
            story(9302, ME, StoryState.STORY_MY_DELIVERED, 3000),
            story(9303, ME, StoryState.STORY_MY_DELIVERED, 500), // before the period
            story(9304, ME, StoryState.STORY_MY_UPLOADING, 2500), // not delivered
            story(9305, OTHER, StoryState.STORY_MY_DELIVERED, 2500), // someone else's
        ))
        val server = object : StoryDailyLimitRetriever {
            override suspend fun fetchStoryLimit() = StoryLimit(limit = 5, periodStart = 1000)
        }
        // The limit of 5 less the 2 counted stories gives 3; the lambda gives the interactor the
        // user's jid.
        assertEquals(3, StoryDailyLimitInteractor(server, store, Dispatchers.IO) { ME }.doWork())
        val tight = object : StoryDailyLimitRetriever {
            override suspend fun fetchStoryLimit() = StoryLimit(limit = 1, periodStart = 1000)
        }
        // A limit of 1 less the 2 counted gives -1: the result is not held at zero.
        assertEquals(-1, StoryDailyLimitInteractor(tight, store, Dispatchers.IO) { ME }.doWork())
    }

    @Test
    fun aContactsSearchFindsByNameOrNumber() = runBlocking {
        // CONFLICT_REPLACE lets a row left by an earlier run with the same jid be overwritten
        // instead of failing.
        fun contact(jid: String, alias: String, app: Int, blocked: Int = 0) = contacts.insert(
            "contacts", SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply { put("jid", jid); put("alias", alias); put("is_tims_user", app); put("is_blocked", blocked) },
        )
        contact("905001@story-domain.test", "Ayşe", 1)
        contact("905002@story-domain.test", "Kayra", 0)
        // A blocked app user: it comes back in none of the searches below.
        contact("905003@story-domain.test", "Aylin", 1, blocked = 1)
        val search = ObserveContactsByQueryInteractor(ContactsRepositoryImpl(context))

        @Suppress("UNCHECKED_CAST")
        fun names(params: ContactsQueryParams) = runBlocking {
            (withTimeout(5000) { search.createObservable(params).first() } as List<StoryUser>).map { it.displayName }
        }
        // Both unblocked contacts whose alias holds ay, in either case, come back; the blocked one
        // does not.
        assertEquals(listOf("Ayşe", "Kayra"), names(ContactsQueryParams("ay", false)))
        // true keeps app users only, dropping the contact stored with is_tims_user 0.
        assertEquals(listOf("Ayşe"), names(ContactsQueryParams("ay", true)))
        // Digits match part of a contact's jid number.
        assertEquals(listOf("Kayra"), names(ContactsQueryParams("5002", false)))
    }

    private companion object {
        const val ME = "me-93@bip.com"
        const val OTHER = "other-93@bip.com"
    }
}
