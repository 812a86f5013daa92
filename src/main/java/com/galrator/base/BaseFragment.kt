package com.galrator.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.galrator.helper.ProgressLoadingDialog
import common.LoginStepView
import common.ProgressLoadingModel

/**
 * Base of the wallet SDK's pages: the view comes from y0; once it exists u0 runs, then the view model
 * (setupViewModel, initViewModel), the hooks that take the view (onViewCreated(view), setupBinding, bindViews,
 * onViewReady, setupViews(view)), the views (setupViews) and their listeners (each page uses one of the four
 * listener hooks), in that order.
 */
abstract class BaseFragment : Fragment(), LoginStepView {
    protected abstract fun y0(inflater: LayoutInflater, container: ViewGroup?): View

    protected abstract fun u0()

    private var loading: ProgressLoadingDialog? = null

    open fun setupViewModel() {}
    open fun initViewModel() {}
    open fun onViewCreated(view: View) {}
    open fun setupBinding(view: View) {}
    open fun bindViews(view: View) {}
    open fun onViewReady(view: View) {}
    open fun setupViews(view: View) {}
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

    /** A view model's error for this page (the same dialog as [showMessage]). */
    override fun showError(message: String, code: String) = showMessage(message, code)

    /** Shows the wallet's loading dialog while a request runs (once). */
    override fun showLoading() {
        val context = context ?: return
        loading?.showIfNotShowing() ?: run { loading = ProgressLoadingDialog(ProgressLoadingModel(context, true)) {} }
    }

    /** Closes the loading dialog. */
    open fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun hideProgress() = hideLoading()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        y0(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        u0()
        setupViewModel()
        initViewModel()
        onViewCreated(view)
        setupBinding(view)
        bindViews(view)
        onViewReady(view)
        setupViews(view)
        setupViews()
        initListeners()
        setupListeners()
        setupClickListeners()
        setListeners()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    companion object {
        /** Keeps the page's content clear of the system bars (their insets as padding). */
        @JvmStatic
        fun applyWindowInsets(context: Context, view: View) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
            ViewCompat.requestApplyInsets(view)
        }

        /** Closes the keyboard over [view]. */
        @JvmStatic
        fun hideKeyboard(context: Context, view: View) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
