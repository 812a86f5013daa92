package com.sysabex.bip.theme

import com.sysabex.bip.AppContextHolder

/** A [ThemeDrawableBuilder] for [theme] on the application's context, as Kotlin callers name the theme. */
fun ThemeDrawableBuilder(theme: Theme): ThemeDrawableBuilder = ThemeDrawableBuilder(AppContextHolder.context(), theme)
