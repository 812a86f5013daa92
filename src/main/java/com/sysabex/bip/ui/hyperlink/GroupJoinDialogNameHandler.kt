/*
 * Callback that takes a user group jid and forwards it to joinGroup, together with the stored
 * group name and the flag false.
 */
package com.sysabex.bip.ui.hyperlink

internal class GroupJoinDialogNameHandler(
    private val listener: JoinGroupListener,
    private val groupName: String
) : (String) -> Unit {
    override fun invoke(userGroupJid: String) = listener.joinGroup(groupName, userGroupJid, false)
}
