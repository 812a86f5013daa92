/*
 * Splits a semicolon-joined participant string into parts and drops every part for which d.D
 * returns true.
 */
package com.sysabex.bip.ui.chat.adapter

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d

internal object CallItemDelegateCallLogItemClickAction2 : (String) -> List<String> {
    override fun invoke(participants: String): List<String> {
        return participants.split(";").filterNot { d.D(it) }
    }
}
