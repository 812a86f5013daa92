/*
 * Returns the language code of the context's current locale, read again on each call.
 */
package com.sysabex.bip.games.di

import android.content.Context
import com.sysabex.biputil.ViewUtils

internal class GamesInternalModuleProvideLanguage1(private val context: Context) : () -> String {
    override fun invoke(): String = ViewUtils.getLocale(context).language
}
