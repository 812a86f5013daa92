package com.galrator.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galrator.helper.ProgressLoadingDialog
import common.LoginStepView
import common.ProgressLoadingModel

/**
 * Base of the wallet SDK's dialogs: the view comes from y0; once it exists x0 runs, then the view model
 * (initViewModel), the views (setupViews) and their listeners (setupListeners).
 */
abstract class BaseDialogFragment : DialogFragment(), LoginStepView {
    private var loading: ProgressLoadingDialog? = null

    protected abstract fun y0(inflater: LayoutInflater, container: ViewGroup?): View

    protected abstract fun x0()

    open fun initViewModel() {}
    open fun setupViews() {}
    open fun setupListeners() {}

    /** A view model's error for this dialog: shown with OK. */
    override fun showError(message: String, code: String) {
        val context = context ?: return
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** Shows the wallet's loading dialog while a request runs (once). */
    override fun showLoading() {
        val context = context ?: return
        loading?.showIfNotShowing() ?: run { loading = ProgressLoadingDialog(ProgressLoadingModel(context, true)) {} }
    }

    override fun hideProgress() {
        loading?.dismiss()
        loading = null
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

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
