/*
 * A PageListener page that, in initialize, sends a hashed init request through LoginStepViewModel;
 * when the page becomes visible with cancellable set, it sends the shared DetailFragment to
 * SPLASH. mFragment and viewModel are assigned only in initialize, so onPageVisible relies on
 * initialize having run first.
 */
package com.galrator.ui.sendmoney

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Observer
import com.galrator.base.BaseWebFragment
import com.galrator.remote.model.init.InitRequest
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.utils.AppHolder
import common.HashGenerator
import common.PageListener
import common.ViewModelLocator
import common.key

class MainPageFragment : BaseWebFragment(), PageListener {
    companion object {
        const val DEFAULT_VALUE = 0

    }
    lateinit var mFragment: DetailFragment
     lateinit var viewModel: LoginStepViewModel



    override fun onPageStarted(cancellable: Boolean) {

    }

    override fun onPageVisible(cancellable: Boolean) {
        if (cancellable){
            mFragment.navigateTo("SPLASH", "")

        }
    }

    override fun onPagePaused(cancellable: Boolean) {
    }

    override fun onPageResumed(cancellable: Boolean) {
    }

    override fun onPageHidden(cancellable: Boolean) {
    }

    override fun onPageStopped(cancellable: Boolean) {
    }

    override fun onPageDestroyed(cancellable: Boolean) {
    }

    override fun initialize() {
        viewModel = ViewModelLocator.loginStepViewModel()

        mFragment = DetailFragment.mDetailFrafment

        // Reports MOBILE only for a connected mobile-type active network; no active network, or
        // any other type, is reported as WIFI.
        val initRequest = InitRequest(AppHolder.getRequestHeaders(), (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let {
            val networkInfo = it.activeNetworkInfo
            // network type 0 is ConnectivityManager.TYPE_MOBILE
            if (networkInfo != null && networkInfo.isConnected && networkInfo.type == 0) "MOBILE" else "WIFI"
        }, null, "", "tr")
        // The hash is set before getInit so the request that is sent carries it.
        initRequest.setHashData(HashGenerator().hash(initRequest, key()))
        viewModel.getInit(initRequest, true) {
            mFragment.navigateTo("INTERNET", "")
        }
        // The observer's body is empty, so values arriving on clientParamsResult trigger nothing
        // here.
        viewModel.clientParamsResult.observe(this, Observer {
        })
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()
    }

}
