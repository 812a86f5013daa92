package com.galrator.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base of the wallet SDK's dialogs: the view comes from y0; once it exists x0 runs, then the view model
 * (initViewModel), the views (setupViews) and their listeners (setupListeners).
 */
abstract class BaseDialogFragment : DialogFragment() {
    protected abstract fun y0(inflater: LayoutInflater, container: ViewGroup?): View

    protected abstract fun x0()

    open fun initViewModel() {}
    open fun setupViews() {}
    open fun setupListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        y0(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        x0()
        initViewModel()
        setupViews()
        setupListeners()
    }
}
