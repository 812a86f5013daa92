package com.facebook.imageutils

/**
 * The carrier's MMS setting under a short name: [a] is on where the MMS center wants the transaction id appended to a
 * content location that ends with '=' (off by default, as for most carriers).
 */
object d {
    @JvmField
    var a: Boolean = false
}
