package com.sysabex.bip.theme.decorators

/** A list adapter whose rows are decorated (dividers, section headers) in the current theme's colours. */
interface ThemeDecorator
