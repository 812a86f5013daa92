/*
 * Seeds contacts rows directly, builds the view model over a RecommendRepository, pushes a query
 * into querySubject and reads the users LiveData once it has a value. The four rows cover each
 * case the search must tell apart: the same name and number under two jids, a matching name
 * flagged as an app user, and a name that does not match. tearDown removes exactly those rows by
 * their raw ids.
 */
package com.sysabex.bip.ui.settings.recommend

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.xmpp.GroupCreationTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The invite screen's contact search (nothing in the tree shows it yet): a query lists the matching contacts who are
 * not on the app, one row for each name and number.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the database is fetched from the helper on each use.
     */
    private val db get() = BipDatabaseHelper.getInstance(app).writableDatabase

    @After
    fun tearDown() {
        // Raw ids 9201 to 9204 are the four the test inserts, so this range deletes only its own
        // rows.
        db.delete("contacts", "raw_id BETWEEN 9201 AND 9204", null)
    }

    private fun addContact(jid: String, alias: String, phone: String, rawId: Long, timsUser: Int) {
        // With CONFLICT_REPLACE a conflicting row is replaced instead of failing the insert.
        db.insert("contacts", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("jid", jid); put("alias", alias); put("phone", phone); put("raw_id", rawId); put("is_tims_user", timsUser)
        })
    }

    @Test
    fun searchListsEachContactNotOnTheAppOnce() {
        // These two rows share alias and number and differ only in jid; the expected result holds
        // a single row for them.
        addContact("905321119201@a", "Deniz Searchable", "905321119201", 9201, 0)
        addContact("905321119201@b", "Deniz Searchable", "905321119201", 9202, 0)
        // The only matching row flagged is_tims_user = 1; it is absent from the expected result.
        addContact("905321119203@a", "Deniz Member", "905321119203", 9203, 1)
        addContact("905321119204@a", "Other Person", "905321119204", 9204, 0)
        val viewModel = RecommendViewModel(RecommendRepository(app), AppConfigImpl())

        // The query is lower case while the aliases are capitalised, and rows still match, so the
        // search ignores case.
        viewModel.querySubject.onNext("deniz")
        GroupCreationTest.waitUntil { viewModel.users.value != null }
        // The value is awaited off the main thread, then the main looper is idled so any pending
        // posts land before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Deniz Searchable" to "905321119201"), viewModel.users.value!!.map { it.alias to it.formattedMsisdn })
    }
}
