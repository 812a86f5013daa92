/*
 * Gets the list that the group repository's getGroupMemberJids gives for groupJid, reaching the
 * repository through the app component's domain component provider; when that list is empty, the
 * whole lookup runs a second time and its result is returned, empty or not.
 */
package com.sysabex.bip.ui.chat.importedchat

import android.content.Context
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.di.DomainComponent
import com.sysabex.data.net.pinning.ComponentProvider
import com.sysabex.repositories.GroupRepository
import dagger.internal.DoubleCheck

suspend fun matchUsersJids(context: Context, groupJid: String): List<String> {
    val domainComponent: DomainComponent =
        DoubleCheck.lazy((ComponentProvider.getAppComponent(context) as AppComponent4).domainComponentProvider).get()
    val groupRepository: GroupRepository = domainComponent.groupRepository.get()
    var data = groupRepository.getGroupMemberJids(groupJid)
    if (data.isNotEmpty()) return data

    // Queries the repository once more when the first result is empty
    val dataComponent: DomainComponent =
        DoubleCheck.lazy((ComponentProvider.getAppComponent(context) as AppComponent4).domainComponentProvider).get()
    data = dataComponent.groupRepository.get().getGroupMemberJids(groupJid)
    return data
}
