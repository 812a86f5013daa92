package com.sysabex.entities.Webip

/** The answer about the session waiting for verification. No caller reads a field of it. */
class ApiGwGetSessionForVerificationResponse
