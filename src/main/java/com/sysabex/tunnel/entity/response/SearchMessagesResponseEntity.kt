/*
 * Holds one message search hit as a jid and its raw XML. Equality, hashing and toString cover both
 * fields, as a data class would.
 */
package com.sysabex.tunnel.entity.response

import java.io.Serializable

class SearchMessagesResponseEntity(val jid: String, val xml: String) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchMessagesResponseEntity) return false

        if (jid != other.jid) return false
        if (xml != other.xml) return false

        return true
    }

    /**
     * Consistent with equals: equal jid and xml give equal hashes, which HashMap and HashSet keys
     * rely on.
     */
    override fun hashCode(): Int {
        var result = jid.hashCode()
        result = 31 * result + xml.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchMessagesResponseEntity(jid=$jid, xml=$xml)"
    }


}
