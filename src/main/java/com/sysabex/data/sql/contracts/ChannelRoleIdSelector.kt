/*
 * Renders a ChannelRoleType as the text of its roleId.
 */
package com.sysabex.data.sql.contracts

import com.sysabex.entities.channel.enums.ChannelRoleType

object ChannelRoleIdSelector : Function1<ChannelRoleType, CharSequence> {
    override fun invoke(it: ChannelRoleType): CharSequence = "${it.roleId}"
}
