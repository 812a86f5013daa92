/*
 * Serializable holder pairing a category id with its ordering position, both starting at zero.
 */
package com.sysabex.entities.Tes.Response

import java.io.Serializable

class TesCategoryElementModel : Serializable {
    var catOrder: Int = 0
    var catId: Int = 0

    /**
     * Prints catId before catOrder, the reverse of declaration order.
     */
    override fun toString(): String {
        return "TesCategoryElementBean{" +
                "catId= " + catId +
                ", catOrder= " + catOrder +
                '}'.toString()
    }
}
