package com.sysabex.bip.ui.base

import com.sysabex.bip.theme.components.BipThemeFragment

/** Base of the app's main fragments. */
abstract class BipFragment : BipThemeFragment()
