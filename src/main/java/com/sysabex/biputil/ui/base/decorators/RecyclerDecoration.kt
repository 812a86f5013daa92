package com.sysabex.biputil.ui.base.decorators

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** What a sectioned list tells its decorations about each adapter position. */
interface RecyclerDecoration {
    fun getSectionTitle(position: Int, context: Context): String? = null
    fun getDisplayName(position: Int): String? = null
    fun hasSectionHeader(position: Int): Boolean = false
    fun isSectionStart(position: Int): Boolean = false
    fun isFirstInSection(position: Int): Boolean = false
    fun isSectionEnd(position: Int, view: RecyclerView): Boolean = false
    fun isYourselfAt(position: Int): Boolean = false

    /** Whether the list keeps a row tap to itself (a list without sections: no). */
    fun onInterceptItemClick(position: Int, recyclerView: RecyclerView): Boolean = false
}
