package com.sysabex.entities.Webip

/** The body of a selective logout. No caller sets a field of it. */
class ApiGwLogoutSessionsRequestBean
