package com.galrator.ui.dialog

import android.view.View
import com.eltetra.R
import com.eltetra.databinding.DialogKycBinding
import com.galrator.base.BindingBaseDialogFragment
import com.galrator.ui.sendmoney.DetailFragment

/**
 * Tells the user their identity is not verified yet (KYC), which sending money needs: the button opens the wallet's
 * home page, where it is done; the close button shows only when the arguments allow it ("cancel").
 */
class KycDialogFragment : BindingBaseDialogFragment<DialogKycBinding>() {
    override fun getLayoutId(): Int = R.layout.dialog_kyc

    override fun setupViews() {
        binding.closeBtn.visibility = if (arguments?.getBoolean("cancel") == true) View.VISIBLE else View.GONE
    }

    override fun setupListeners() {
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.renewPasswordBtn.setOnClickListener {
            dismiss()
            DetailFragment.mDetailFrafment.navigateTo("DETAIL", "anasayfa")
        }
    }
}
