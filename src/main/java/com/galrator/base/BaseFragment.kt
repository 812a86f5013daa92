package com.galrator.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the wallet SDK's pages: the view comes from y0; once it exists u0 runs, then the view model
 * (setupViewModel, initViewModel), the views (setupViews) and their listeners (each page uses one of the four
 * listener hooks), in that order.
 */
abstract class BaseFragment : Fragment() {
    protected abstract fun y0(inflater: LayoutInflater, container: ViewGroup?): View

    protected abstract fun u0()

    open fun setupViewModel() {}
    open fun initViewModel() {}
    open fun setupViews() {}
    open fun initListeners() {}
    open fun setupListeners() {}
    open fun setupClickListeners() {}
    open fun setListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        y0(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        u0()
        setupViewModel()
        initViewModel()
        setupViews()
        initListeners()
        setupListeners()
        setupClickListeners()
        setListeners()
    }
}
