package common

/** A view painted with the app theme (the call control bars): the themed fragments' Themeable. */
typealias ThemeAware = com.sysabex.bip.theme.components.Themeable
