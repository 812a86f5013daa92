package com.sysabex.bip.ui.contact

import com.sysabex.entities.Sql.UserEntity

/** Taps on a contact row: open the contact, or pick it (selection lists). */
interface ContactItemClickListener {
    fun onContactClick(user: UserEntity?)
    fun onContactSelect(user: UserEntity?)
}
