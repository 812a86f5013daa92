package com.sysabex.entities.Webip

/** One web session of the user, as the api gateway lists it; active is 1 for the current one. */
data class ApiGwSessionModel(
    val apiKey: String? = null,
    val loginId: String? = null,
    val loginDate: String? = null,
    val os: String? = null,
    val osVersion: String? = null,
    val browser: String? = null,
    val browserVersion: String? = null,
    val browserIcon: String? = null,
    val sessionStatus: String? = null,
    val active: Int = 0,
)
