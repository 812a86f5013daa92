package com.sysabex.bip.stories.privacy

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import com.sysabex.bip.stories.privacy.userlist.SearchActionModeCallback
import com.sysabex.bip.ui.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

/**
 * The story privacy list's search (its page starts it from the search icon; the page is not in the build yet, so the
 * test starts the action mode on the main screen with a page): the search field asks the user to type, each change
 * of the query goes to the list, and closing the search clears the query and tells the page.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActionModeCallbackTest {

    @Test
    fun theSearchPassesEachQueryOnAndClearsItWhenClosed() {
        val main = MainScreen.launch()
        val page = Fragment()
        main.supportFragmentManager.commitNow { add(android.R.id.content, page) }
        val searchView = Ref.ObjectRef<SearchView?>()
        val editText = Ref.ObjectRef<EditText?>()
        val queries = ArrayList<String>()
        var dismissed = false
        val anchor = View(main)

        val mode = (main as androidx.appcompat.app.AppCompatActivity).startSupportActionMode(
            SearchActionModeCallback(searchView, anchor, editText, { queries.add(it) }, page, { dismissed = true })
        )!!
        assertEquals("Start typing to search", searchView.element!!.queryHint.toString())

        searchView.element!!.setQuery("ali", false)
        assertEquals("ali", queries.last())

        mode.finish()
        assertEquals("", queries.last())
        assertTrue(dismissed)
    }
}
