package com.sysabex.bip.ui.settings.onlinestatus

import android.view.View
import androidx.appcompat.widget.SearchView
import com.sysabex.bip.ui.main.MainScreen
import com.sysabex.bip.ui.settings.onlinestatus.userlist.SearchActionModeCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

/**
 * The last-seen user picker's search (its screen, UserSelectionActivity, is not in the build yet, so the test starts
 * the action mode on the main screen): each query goes to the list, closing clears it and tells the screen.
 */
@RunWith(RobolectricTestRunner::class)
class LastSeenSearchActionModeTest {

    @Test
    fun theSearchPassesEachQueryOnAndClearsItWhenClosed() {
        val main = MainScreen.launch()
        val searchView = Ref.ObjectRef<SearchView?>()
        val editText = Ref.ObjectRef<View?>()
        val queries = ArrayList<String>()
        var closed = false

        val mode = (main as androidx.appcompat.app.AppCompatActivity).startSupportActionMode(
            SearchActionModeCallback(searchView, View(main), editText, { queries.add(it) }, main, { closed = true })
        )!!
        assertEquals("Start typing to search", searchView.element!!.queryHint.toString())

        searchView.element!!.setQuery("ay", false)
        assertEquals("ay", queries.last())

        mode.finish()
        assertEquals("", queries.last())
        assertTrue(closed)
    }
}
