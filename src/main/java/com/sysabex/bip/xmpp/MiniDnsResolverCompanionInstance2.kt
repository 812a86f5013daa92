/*
 * Creates and returns a new MiniDnsResolver on each call.
 */
package com.sysabex.bip.xmpp

import kotlin.jvm.internal.Lambda

internal object MiniDnsResolverCompanionInstance2 : Lambda<MiniDnsResolver>(0), Function0<MiniDnsResolver> {
  override fun invoke() = MiniDnsResolver()
}
