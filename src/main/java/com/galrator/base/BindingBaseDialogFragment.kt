/*
 * Dialog fragment base whose view comes from data binding: y0 inflates getLayoutId without
 * attaching it to the container, ties the binding to the view lifecycle and returns its root.
 */
package com.galrator.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingBaseDialogFragment<T : ViewDataBinding> : BaseDialogFragment() {
    private var bindingOrNull: T? = null

    /** The dialog's binding, from y0 to onDestroyView (the dialogs read its views directly). */
    var binding: T
        get() = bindingOrNull ?: throw IllegalStateException("no view")
        set(value) {
            bindingOrNull = value
        }

    @LayoutRes
    abstract fun getLayoutId(): Int

    final override fun y0(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root!!
    }

    final override fun x0() {}

    /**
     * Final so the reference is always dropped with the view; afterwards binding throws
     * IllegalStateException until y0 runs again.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }
}
