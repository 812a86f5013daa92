package com.galrator.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the wallet SDK's bottom sheets: the view comes from x0; once it exists u0 runs. */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    protected abstract fun x0(inflater: LayoutInflater, container: ViewGroup?): View

    protected abstract fun u0()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        x0(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        u0()
    }
}
