package com.sysabex.biputil.ui.base.decorators

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** What a sectioned list tells its decorations about each adapter position. */
interface RecyclerDecoration {
    fun getSectionTitle(position: Int, context: Context): String?
    fun getDisplayName(position: Int): String?
    fun hasSectionHeader(position: Int): Boolean
    fun isSectionStart(position: Int): Boolean
    fun isFirstInSection(position: Int): Boolean
    fun isSectionEnd(position: Int, view: RecyclerView): Boolean
    fun isYourselfAt(position: Int): Boolean
}
