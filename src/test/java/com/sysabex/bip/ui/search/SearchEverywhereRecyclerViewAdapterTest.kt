package com.sysabex.bip.ui.search

import android.content.Intent
import o.PermissionHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.BufferUnderflowException

/**
 * The older search list (SearchEverywhereRecyclerViewAdapter with its row delegates), made on the search screen as
 * the calls page would make it: it creates its row kinds, and the first, the chat rows' delegate, reads its hidden
 * string table (empty) as its class loads, so the list stops there, before any row.
 */
@RunWith(RobolectricTestRunner::class)
class SearchEverywhereRecyclerViewAdapterTest {
    companion object {
        /** The first load fails on the empty table; once failed, the class stays unloadable in the run. */
        fun assertStopsOnTheChatRowsTable(stop: Throwable?) {
            when (stop) {
                is ExceptionInInitializerError -> {
                    assertTrue(stop.cause is BufferUnderflowException)
                    assertTrue(stop.cause!!.stackTrace.any { it.className.endsWith("ConversationSearchDelegate") })
                }
                is NoClassDefFoundError -> assertTrue(stop.message!!.endsWith("ConversationSearchDelegate"))
                else -> throw AssertionError("unexpected stop", stop)
            }
        }
    }


    @Test
    fun theListStopsOnTheChatRowsHiddenStringTable() {
        val screen = Robolectric.buildActivity(SearchEveryWhereActivity::class.java, Intent()).setup().get()
        val stop = runCatching { SearchEverywhereRecyclerViewAdapter(screen, PermissionHelper(screen)) }.exceptionOrNull()
        assertStopsOnTheChatRowsTable(stop)
    }
}
