package com.sysabex.bip.ui.base

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.biputil.permission.PermissionManager
import common.PermissionCallback

/** Base of the app's bottom sheets: painted with the app theme once the view is made; asks permissions for its actions. */
abstract class BipBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTheme(ThemeManager.getCurrentTheme())
    }

    open fun applyTheme(theme: Theme) {
    }

    /** Runs [callback] once the permissions are held (asked for over the sheet's activity when not). */
    fun runWithPermissions(callback: PermissionCallback, vararg permissions: String) {
        PermissionManager(requireActivity()).request(callback, *permissions)
    }
}
