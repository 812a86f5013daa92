package com.sysabex.bip.ui.firststart.otp

import io.reactivex.functions.Function

/** A mapping step by [which]; 6: the profile editor's avatar step is done, so the save goes on with "avatar changed" (true). */
class OtpResultMapper(private val which: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = if (which == 6) true else value
}
