/*
 * Produces a log line by adding an "intercept: " prefix to the intercepted request text.
 */
package com.sysabex.tunnel.xmpp.interceptors

private class TunnelServiceMessageSendInterceptorIntercept constructor(private val request: String) : (() -> String) {

    override fun invoke(): String {
        return "intercept: " + request
    }

}
