/*
 * Fragment base whose view is inflated through data binding in y0 and bound to the view lifecycle,
 * with u0 fixed as a no-op.
 */
package com.galrator.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingFragment<T : ViewDataBinding> : BaseFragment() {
    private var bindingOrNull: T? = null

    /** The page's binding, from y0 to onDestroyView (the pages read its views directly). */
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

    final override fun u0() {}

    /**
     * Final so every page drops its binding with the view; later reads of binding throw
     * IllegalStateException until y0 inflates again.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }


}
