/*
 * Factory function object that creates a new RemoteNotificationHandler on every call.
 */
package com.sysabex.bip.xmpp.client.smack

import com.sysabex.bip.push.RemoteNotificationHandler

object RemoteNotificationHandlerFactory : () -> RemoteNotificationHandler {
	override fun invoke() = RemoteNotificationHandler()
}
