/*
 * Holds one participant's jid, alias, and whether they are in the contact list or an admin.
 */
package com.sysabex.tunnel.entity.data

import java.io.Serializable

data class ParticipantEntity(val jid: String,
                             val alias: String,
                             val isInContactList: Boolean,
                             val isAdmin: Boolean) : Serializable
