/*
 * Forwards each emitted CharSequence as a String to the activity's validateNickname; other types
 * fail the cast.
 */
package com.sysabex.bip.ui.social

import io.reactivex.functions.Consumer

internal class UsernameTextHandler(private val activity: CreateSocialProfileActivity) :
  Consumer<Any> {
  override fun accept(`object`: Any?) {
    CreateSocialProfileActivity.validateNickname(activity, (`object` as CharSequence).toString())
  }
}
