/*
 * Routes the user after a SIM check by comparing the stored MSISDN with DetailFragment.currentUrl.
 * When the SIM_CONTROL_SDK client parameter is "true" and the two differ, it either asks the
 * general view model for the MSISDN or picks a screen from the active network type. The view model
 * answers through onMsisdnResult, which saves a matching number and routes to LOGIN_COMPLETED or
 * to SIM_CHECK_DIFFERENT_MSISDN. setupViewModel must run before onViewCreated, because viewModel
 * is lateinit.
 */
package com.galrator.ui.sendmoney

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.galrator.base.BindingFragment
import com.galrator.remote.model.base.GlobalData
import com.eltetra.R
import com.eltetra.databinding.FragmentSimCheckProgressBinding
import common.MsisdnListener
import common.SessionPrefs
import common.ViewModels
import common.loadVector
import common.saveValue

class SimCheckProgressFragment :
    BindingFragment<FragmentSimCheckProgressBinding>(), MsisdnListener {

    lateinit var viewModel: GeneralViewModel
    lateinit var mFragment: DetailFragment
    /**
     * Only "tekrardene" changes the flow; any other value, including this empty default, takes the
     * network-check branch.
     */
    var pendingAction = ""

    override fun getLayoutId(): Int = R.layout.fragment_sim_check_progress

    override fun setupViewModel() {
        viewModel = ViewModels.generalViewModel()
        viewModel.register(this)
    }

    override fun onViewCreated(view: View) {
        mFragment = DetailFragment.mDetailFrafment
        binding.onBindingReady()

        // A missing or empty parameter list, or any other exception, falls back to "true", so SIM
        // control stays on.
        val simControl = try {
            GlobalData
                .findClientParams("SIM_CONTROL_SDK")[0]
        } catch (e: Exception) {
            "true"
        }

        if (simControl == "true") {
            // A stored number equal to currentUrl counts as already verified and goes straight to
            // LOGIN_COMPLETED.
            if (SessionPrefs.getValue(SessionPrefs.MSISDN_KEY) != DetailFragment.currentUrl) {
                if (pendingAction == "tekrardene") {
                    viewModel.getMsisdnProd()
                } else {
                    val connectivityManager =
                        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo

                    // Type 0 is ConnectivityManager.TYPE_MOBILE; a null networkInfo, meaning no
                    // active network, counts as not mobile and routes to SIM_CHECK_WIFI.
                    val isMobileActive = networkInfo?.let {
                        it.isConnected && it.type == 0
                    } ?: false

                    val networkType = if (isMobileActive) "MOBILE" else "WIFI"

                    if (networkType == "WIFI") {
                        mFragment.navigateTo("SIM_CHECK_WIFI", "")
                    } else {
                        mFragment.navigateTo("SIM_CHECK_PROGRESS", "tekrardene")
                    }
                }
            } else {
                mFragment.navigateTo("LOGIN_COMPLETED", "")
            }
        } else {
            mFragment.navigateTo("LOGIN_COMPLETED", "")
        }
    }

    override fun setupViews() {
        binding.container.setBackgroundDrawable(
            loadVector(R.drawable.ic_galrator_background_notlogo, requireContext())
        )
    }

    override fun onMsisdnResult(res: String) {
        if (res == DetailFragment.currentUrl) {
            mFragment.navigateTo("LOGIN_COMPLETED", "")
            // Saving after a match makes the next onViewCreated skip the check.
            SessionPrefs.prefs.saveValue(
                DetailFragment.currentUrl.toString(),
                SessionPrefs.MSISDN_KEY
            )
        } else {
            mFragment.navigateTo("SIM_CHECK_DIFFERENT_MSISDN", "")
        }
    }
}
