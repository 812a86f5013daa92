package com.huawei.wisesecurity.ucs.common.utils

import com.sysabex.bip.di.AppComponentHolder

/** Obfuscated name of the application graph's holder lookup, as the location screens call it. */
object a_2 {
    @JvmStatic
    fun r(context: Any): AppComponentHolder = AppComponentHolder.of(context)
}
