package com.sysabex.bip.theme.decorators

/** A list adapter whose decorations are drawn again when the theme changes. */
interface ThemeAwareDecorator
