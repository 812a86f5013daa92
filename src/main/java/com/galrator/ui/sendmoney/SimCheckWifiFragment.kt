/*
 * Shows a SIM-check screen for Wi-Fi connections, with an aqua, underlined link text and a next
 * button, each wired to a SimCheckClickListener. The fragment registers with the general view
 * model as an MsisdnListener, but it ignores the results.
 */
package com.galrator.ui.sendmoney

import android.text.style.UnderlineSpan
import android.view.View
import com.galrator.base.BindingFragment
import com.eltetra.R
import com.eltetra.databinding.FragmentSimCheckWifiBinding
import common.MsisdnListener
import common.SimCheckClickListener
import common.ViewModels
import common.colored
import common.loadVector
import common.withFont
import common.withSpan

class SimCheckWifiFragment :
    BindingFragment<FragmentSimCheckWifiBinding>(), MsisdnListener {

    lateinit var viewModel: GeneralViewModel
    lateinit var detailFragment: DetailFragment

    override fun getLayoutId(): Int = R.layout.fragment_sim_check_wifi

    override fun setupViewModel() {
        viewModel = ViewModels.generalViewModel()
        viewModel.register(this)
    }

    override fun onViewCreated(view: View) {
        detailFragment = DetailFragment.mDetailFrafment
        binding.onBindingReady()

        // The colour, the font and the underline are stacked onto one spannable before it is set
        // as the link's text.
        val spannable = colored(
            resources.getColor(R.color.aqua),
            "Wifi Ayarlarına Git"
        ).withFont().withSpan(UnderlineSpan())

        binding.openWifi.setText(spannable)
        binding.nextButton.setBackgroundDrawable(
            loadVector(R.drawable.back_aqua_outline, requireContext())
        )
        binding.container.setBackgroundDrawable(
            loadVector(R.drawable.ic_galrator_background_notlogo, requireContext())
        )
    }

    override fun setupViews() {
        // Both views share one listener type and differ only in the flag passed, 0 for the link
        // and 1 for the next button.
        binding.openWifi.setOnClickListener(SimCheckClickListener(this, DEFAULT_FLAG))
        binding.nextButton.setOnClickListener(SimCheckClickListener(this, 1))
    }

    /**
     * MSISDN results have no effect on this screen.
     */
    override fun onMsisdnResult(res: String) = Unit

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
