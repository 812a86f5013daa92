/*
 * Unwraps the Optional with get(). Guava's get throws IllegalStateException when the Optional is
 * absent, so it must hold a value.
 */
package com.sysabex.bip.xmpp

import com.google.common.base.Optional
import kotlin.jvm.internal.Lambda

internal object ChatServiceHelperGetServiceSingle2 :
    Lambda<ChatService>(1), Function1<Optional<ChatService>, ChatService> {
  override fun invoke(service: Optional<ChatService>): ChatService = service.get()
}
