/*
 * Request model made of a channel header and a nested body of channel fields, and both classes
 * implement java.io.Serializable. For Java serialization of the whole object to succeed, the
 * header type must also be serializable.
 */
package com.sysabex.entities.channel.request

import java.io.Serializable
import java.util.ArrayList

class CreateChannelRequestModel : Serializable {

    var header: ChannelHeaderModel = ChannelHeaderModel()
    var body: CreateChannel = CreateChannel()

    /**
     * This is an inner class, so it keeps a reference to its enclosing request, and serializing a
     * body also serializes that outer instance.
     */
    inner class CreateChannel : Serializable {
        var description: String? = null
        var images: String? = null
        // Backticks let the word public be used as a property name.
        var `public`: Boolean = false
        var sign: Boolean = false
        // Unlike the other flags this one is nullable, so an unset value stays distinct from
        // false.
        var updateURL: Boolean? = null
        var id: String = ""
        var title: String = ""
        var url: String = ""
        var users: ArrayList<String> = arrayListOf()
    }
}
