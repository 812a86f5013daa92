package com.sysabex.bip.yourself

import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Sql.UserEntity

/** The signed-in user as a contact (the "yourself" row of the contact lists): the account's jid and number. */
class YourselfManager {
    fun getYourself(): UserEntity =
        UserEntity(jid = JidUtils.getJid(), formattedMsisdn = JidUtils.getMsisdn(), isYourself = true)
}
