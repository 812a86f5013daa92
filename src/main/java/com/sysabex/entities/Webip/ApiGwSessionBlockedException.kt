package com.sysabex.entities.Webip

/** The api gateway answered that the web session is blocked (SessionBlockCheck). */
class ApiGwSessionBlockedException : Exception()
