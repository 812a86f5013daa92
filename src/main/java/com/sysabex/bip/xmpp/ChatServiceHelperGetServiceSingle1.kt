/*
 * Predicate that yields true only for an Optional containing a ChatService.
 */
package com.sysabex.bip.xmpp

import com.google.common.base.Optional
import kotlin.jvm.internal.Lambda

internal object ChatServiceHelperGetServiceSingle1 :
    Lambda<Boolean>(1), Function1<Optional<ChatService>, Boolean> {
  override fun invoke(service: Optional<ChatService>) = service.isPresent
}
