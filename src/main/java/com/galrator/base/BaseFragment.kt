package com.galrator.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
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

    /** Shows [message] in a dialog with OK; [code] is the server's result code it tells of ("0": no connection). */
    fun showMessage(message: String, code: String) {
        val context = context ?: return
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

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
