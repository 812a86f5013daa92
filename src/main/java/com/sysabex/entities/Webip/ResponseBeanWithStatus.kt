package com.sysabex.entities.Webip

/** An api gateway answer that carries only its status. */
open class ResponseBeanWithStatus {
    @JvmField
    var status: String? = null
}
