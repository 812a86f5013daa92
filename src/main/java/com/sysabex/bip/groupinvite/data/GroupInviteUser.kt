package com.sysabex.bip.groupinvite.data

/** The invited user, under the package the group screens' Kotlin code names. */
typealias GroupInviteUser = com.sysabex.bip.groupinvite.data.entities.GroupInviteUser
