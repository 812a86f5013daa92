package com.sysabex.bip.userselection.ui

import com.sysabex.bip.userselection.adapter.UserAdapter
import com.sysabex.bip.userselection.data.UserItem
import java.util.Locale

/**
 * The fast-scroll sections of the user list: one per letter of [letters] (in list order, '#' for digits and '+'),
 * each starting at the first row whose name begins with it.
 */
class UserSectionIndexer(private val adapter: UserAdapter, @JvmField val letters: String) {

    @JvmField
    val sections: Array<String> = letters.map { it.toString() }.toTypedArray()

    private fun letterOf(item: UserItem): Char? {
        val first = item.alias?.firstOrNull() ?: return null
        val letter = first.toString().uppercase(Locale.getDefault()).first()
        return if (Character.isDigit(letter) || letter == '+') '#' else letter
    }

    fun getPositionForSection(section: Int): Int {
        if (section < 0 || section >= sections.size) return -1
        val letter = letters[section]
        return adapter.currentList.indexOfFirst { letterOf(it as UserItem) == letter }
    }

    fun getSectionForPosition(position: Int): Int {
        val item = adapter.currentList.getOrNull(position) as? UserItem ?: return -1
        val letter = letterOf(item) ?: return -1
        return letters.indexOf(letter)
    }
}
