/*
 * A fragment that attaches itself to a GeneralViewModel, hands that model to the binding, and
 * shows a new QrShowFragment inside framelayoutQrCode when click listeners are set up. The back
 * and cancel buttons get empty listeners.
 */
package com.galrator.ui.sendmoney

import android.view.View
import com.galrator.base.BindingFragment
import com.eltetra.R
import com.eltetra.databinding.FragmentQrCodeBinding
import common.MessageCallback
import common.OnPositionChangedListener
import common.ViewModelLocator

class QrCodeFragment : BindingFragment<FragmentQrCodeBinding>(), MessageCallback,
    OnPositionChangedListener {
    companion object {
        const val DEFAULT_VALUE = 0

    }
    lateinit var detailFragment: DetailFragment

    lateinit var viewModel: GeneralViewModel

    override fun getLayoutId() = R.layout.fragment_qr_code


    override fun initViewModel() {
        viewModel = ViewModelLocator.generalViewModel().apply {
            attachView(this@QrCodeFragment)
        }
    }


    /**
     * Reads viewModel, so initViewModel must have run before this.
     */
    override fun setupBinding(view: View) {
        detailFragment = DetailFragment.mDetailFrafment

        binding.apply {
            onBindingReady(this@QrCodeFragment.viewModel)
        }
    }

    override fun setupClickListeners() {
        val frag = QrShowFragment()

        // Uses the activity's fragment manager and adds a back-stack entry each time this runs, so
        // popping the back stack undoes the replace.
        requireActivity().supportFragmentManager.beginTransaction().run {
            replace(R.id.framelayoutQrCode, frag).addToBackStack(null).commit()
        }
        binding.apply {
            backButton.setOnClickListener {

            }
            cancelButton.setOnClickListener {


            }
        }
    }

    override fun onCodeReceived(value: String) {

    }
}
