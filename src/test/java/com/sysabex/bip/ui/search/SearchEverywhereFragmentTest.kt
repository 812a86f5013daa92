package com.sysabex.bip.ui.search

import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The older search page (SearchEverywhereFragment, written from its pieces; no screen of the tree shows it), added to
 * the search screen: it inflates its list, then makes its older search list ($1), which stops on the chat rows'
 * hidden string table before any row.
 */
@RunWith(RobolectricTestRunner::class)
class SearchEverywhereFragmentTest {

    @Test
    fun thePageStopsWhereItsListIsMade() {
        val screen = Robolectric.buildActivity(SearchEveryWhereActivity::class.java, Intent()).setup().get()
        val page = SearchEverywhereFragment().apply { arguments = Bundle().apply { putInt(SearchEverywhereFragment.ARG_MODE, 2) } }
        val stop = runCatching {
            screen.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }.exceptionOrNull()
        SearchEverywhereRecyclerViewAdapterTest.assertStopsOnTheChatRowsTable(stop)
        assertEquals(null, page.view)
    }
}
