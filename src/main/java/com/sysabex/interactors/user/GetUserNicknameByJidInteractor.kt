package com.sysabex.interactors.user

import com.sysabex.interactors.jid.GetUserNameByJidInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A user's nickname by jid: the user name the jid carries (GetUserNameByJidInteractor). */
class GetUserNicknameByJidInteractor(private val userNames: GetUserNameByJidInteractor = GetUserNameByJidInteractor()) {
    fun getNickname(jid: String): Flow<String> = flowOf(userNames.getUserName(jid))
}
