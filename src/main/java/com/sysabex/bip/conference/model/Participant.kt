/*
 * A serializable call participant whose toString prints only jid and photo, leaving out alias and
 * isInitiator.
 */
package com.sysabex.bip.conference.model

import java.io.Serializable

data class Participant @JvmOverloads constructor(
    var jid: String = "",
    var alias: String = "",
    var photo: String = "",
    val isInitiator: Boolean = false
) : Serializable {
    override fun toString(): String = "Participant[jid=$jid, photo=$photo]"
}
