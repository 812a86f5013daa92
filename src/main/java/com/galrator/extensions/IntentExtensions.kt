package com.galrator.extensions

import android.content.Context
import android.content.Intent

/** Starts activity T; [init] fills the intent first (by default it adds nothing). */
inline fun <reified T : Any> Context.launchActivity(noinline init: Intent.() -> Unit = { IntentExtensionsKtLaunchActivity1.invoke(this) }) {
    val intent = Intent(this, T::class.java)
    intent.init()
    startActivity(intent)
}
