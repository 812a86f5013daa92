package com.sysabex.biputil.strings

import android.content.Context
import com.sysabex.bip.AppContextHolder

/** The string [resId] formatted with [args], from [context] (the application's when none is given). */
fun formatString(context: Context?, resId: Int, vararg args: Any?): String =
    (context ?: AppContextHolder.context()).getString(resId, *args)
