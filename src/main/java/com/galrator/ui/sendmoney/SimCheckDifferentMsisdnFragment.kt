/*
 * Builds a simple screen with vector-drawable backgrounds and a next button whose clicks go to
 * NextClickListener with this fragment and code 8; detailFragment is read from the static
 * DetailFragment.mDetailFrafment during setupViews.
 */
package com.galrator.ui.sendmoney

import android.view.View
import com.galrator.base.BindingFragment
import com.eltetra.R
import com.eltetra.databinding.FragmentSimCheckDifferentMsisdnBinding
import common.DrawableUtils
import common.GeneralViewModelProvider
import common.MessageView
import common.NextClickListener

class SimCheckDifferentMsisdnFragment : BindingFragment<FragmentSimCheckDifferentMsisdnBinding>(), MessageView {
    lateinit var viewModel: GeneralViewModel
    lateinit var detailFragment: DetailFragment


    override fun getLayoutId(): Int {
        return R.layout.fragment_sim_check_different_msisdn
    }

    override fun initViewModel() {
        viewModel = GeneralViewModelProvider.provide()
        viewModel.attachView(this)
    }

    override fun setupViews(view: View) {
        // Assigned here from the static instance, so it is only available after setupViews has
        // run.
        detailFragment = DetailFragment.mDetailFrafment

        // The view model has to be set up before the binding is used
        viewModel
        binding.onBindingReady()

        val buttonDrawable = DrawableUtils
            .getVector(R.drawable.back_aqua_outline, requireContext())
        // Both backgrounds come from DrawableUtils.getVector with this fragment's context, so
        // requireContext needs the fragment attached.
        binding.nextButton.setBackgroundDrawable(buttonDrawable)

        val imageBg = DrawableUtils
            .getVector(R.drawable.ic_galrator_background_notlogo, requireContext())
        binding.container.setBackgroundDrawable(imageBg)
    }

    override fun onMessage(message: String) {
    }

    override fun initListeners() {
        binding.nextButton.setOnClickListener(NextClickListener(this, 8))
    }

    companion object {
        val stateCode = 0
    }

}
