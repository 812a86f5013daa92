package com.galrator.ui.dialog

import com.eltetra.R
import com.eltetra.databinding.DialogInternetConnectionBinding
import com.galrator.base.BindingBaseDialogFragment
import shared.DetailNavigator

/**
 * The wallet's no-connection page (shown in the page host's place): "try again" removes it and asks the host to
 * start the session again ([listener], the page host).
 */
class FullScreenDialogFragment : BindingBaseDialogFragment<DialogInternetConnectionBinding>() {
    var listener: DetailNavigator? = null

    override fun getLayoutId(): Int = R.layout.dialog_internet_connection

    override fun setupListeners() {
        binding.renewPasswordBtn.setOnClickListener {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            listener?.onRetryRequested()
        }
    }
}
