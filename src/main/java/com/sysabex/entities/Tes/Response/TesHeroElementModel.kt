/*
 * Serializable entry holding two URL strings, both empty by default, plus an integer order
 * starting at zero.
 */
package com.sysabex.entities.Tes.Response

import java.io.Serializable

class TesHeroElementModel : Serializable {
    var directUrl: String = ""
        get() = field
        set(value) {
            field = value
        }

    var heroUrl: String = ""
        get() = field
        set(value) {
            field = value
        }
    var order: Int = 0

    /**
     * Only order appears here; both URLs are left out.
     */
    override fun toString(): String {
        return "order= $order"
    }

}
