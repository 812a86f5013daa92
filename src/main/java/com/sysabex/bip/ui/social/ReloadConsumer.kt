/*
 * Reloads SocialProfileStore on every emitted value, ignoring the value.
 */
package com.sysabex.bip.ui.social

import io.reactivex.functions.Consumer
import o.SocialProfileStore

internal object ReloadConsumer : Consumer<Any> {
  override fun accept(`object`: Any?) {
    SocialProfileStore.reload()
  }
}
