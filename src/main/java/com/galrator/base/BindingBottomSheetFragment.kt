/*
 * Bottom sheet base that inflates its view through data binding in x0, ties it to the view
 * lifecycle and keeps it until onDestroyView.
 */
package com.galrator.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingBottomSheetFragment<T : ViewDataBinding> : BaseBottomSheetDialogFragment() {
    private var _binding: T? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    final override fun x0(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        _binding!!.lifecycleOwner = this.viewLifecycleOwner
        return _binding!!.root
    }

    final override fun u0() {}

    final override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Valid only between x0 and onDestroyView; at any other time the !! throws
     * NullPointerException.
     */
    fun getBinding() = _binding!!
}
