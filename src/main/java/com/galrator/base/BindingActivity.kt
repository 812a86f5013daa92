/*
 * Activity base that builds its content view through data binding: D0 inflates getLayoutId and
 * stores the binding, and C0 is fixed as a no-op.
 */
package com.galrator.base

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingActivity<T : ViewDataBinding> : BaseActivity() {
    lateinit var binding: T

    @LayoutRes
    abstract fun getLayoutId(): Int

    final override fun D0() {
        binding = DataBindingUtil.setContentView(this, getLayoutId())
    }

    final override fun C0() {}
}
