/*
 * An Intent callback with an empty body, so it leaves the Intent untouched.
 */
package com.galrator.extensions

import android.content.Intent

object IntentExtensionsKtLaunchActivity1 : kotlin.jvm.functions.Function1<android.content.Intent, kotlin.Unit> {
    override fun invoke(it: Intent) {
    }
}
