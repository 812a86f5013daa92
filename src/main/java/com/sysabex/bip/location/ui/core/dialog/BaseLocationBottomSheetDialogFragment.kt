package com.sysabex.bip.location.ui.core.dialog

import com.sysabex.bip.theme.components.BipThemeBottomSheetDialogFragment

/** Base of the location screens' bottom sheets: themed sheets (BipThemeBottomSheetDialogFragment). */
abstract class BaseLocationBottomSheetDialogFragment : BipThemeBottomSheetDialogFragment()
