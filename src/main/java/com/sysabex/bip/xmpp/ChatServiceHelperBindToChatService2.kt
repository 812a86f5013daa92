/*
 * Returns true only when the Optional holds a ChatService, and false when it is empty.
 */
package com.sysabex.bip.xmpp

import com.google.common.base.Optional
import kotlin.jvm.internal.Lambda

internal object ChatServiceHelperBindToChatService2 :
    Lambda<Boolean>(1), Function1<Optional<ChatService>, Boolean> {
  override fun invoke(service: Optional<ChatService>) = service.isPresent
}
