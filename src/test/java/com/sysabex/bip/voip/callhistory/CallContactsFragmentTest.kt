package com.sysabex.bip.voip.callhistory

import android.content.Intent
import com.sysabex.bip.ui.search.SearchEveryWhereActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The calls page's contacts (CallContactsFragment), which no screen of the tree shows, added to a screen: its view's
 * first line logs under a hidden tag (decryptString over an empty key table), so the page stops there, before its
 * layout.
 */
@RunWith(RobolectricTestRunner::class)
class CallContactsFragmentTest {

    @Test
    fun thePageStopsOnItsHiddenLogTag() {
        val screen = Robolectric.buildActivity(SearchEveryWhereActivity::class.java, Intent()).setup().get()
        val page = CallContactsFragment()
        val stop = runCatching {
            screen.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }.exceptionOrNull()
        assertTrue(stop is ArrayIndexOutOfBoundsException)
        assertEquals("decryptString", stop!!.stackTrace.first { it.className.contains("CallContactsFragment") }.methodName)
        assertTrue(page.view == null)
    }
}
