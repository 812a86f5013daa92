/*
 * Holds one affiliate entry: a username and a role string, both empty by default.
 */
package com.sysabex.entities.channel.request

class AffiliatesModel {
    var username: String = ""
    var role: String = ""
}
