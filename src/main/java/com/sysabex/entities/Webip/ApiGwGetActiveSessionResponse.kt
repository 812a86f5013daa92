package com.sysabex.entities.Webip

/** The user's web sessions. */
data class ApiGwGetActiveSessionResponse(val sessions: List<ApiGwSessionModel> = emptyList())
