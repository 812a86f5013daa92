/*
 * Shows the terms of use in a WebView and sends the user's acceptance to the server. onAttach
 * takes dependencies from the activity's component. onViewCreated then chooses and loads the terms
 * URL and wires the accept, close and back actions. Accepting calls sendTOSApproval with two
 * callbacks: the success one first clears the pending approval through the view model and then
 * restarts the app, and the failure one shows a toast and logs. Close and back follow one rule:
 * while updated terms are pending, the app restarts instead of popping the back stack.
 */
package com.sysabex.bip.feature_onboarding.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.bip.feature_onboarding.R
import com.sysabex.bip.feature_onboarding.components.BaseOnboardingFragment
import com.sysabex.bip.feature_onboarding.databinding.FragmentTermsOfUseBinding
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.entities.Other.UrlExistResponse
import io.reactivex.Observable
import com.sysabex.bip.di.ComponentHolder
import o.EntryPointHelper
import common.ExtrasProvider
import o.FeatureToggles
import o.ImosPresenter
import o.LazyProviders
import common.Logger
import o.SchedulersProvider
import o.TermsOfUseViewModelFactory
import o.TermsOfUseWebViewClient
import o.TermsUrlBuilder
import o.TermsUrlConfig

class TermsOfUseFragment: BaseOnboardingFragment() {

    private val binding by viewBindingFragment(FragmentTermsOfUseBinding::bind)
    /**
     * The fragment arguments, or an empty Bundle, are the factory's default state, so an
     * EXTRA_UPDATED_TERMS argument reaches the view model's SavedStateHandle.
     */
    private val viewModel: TermsOfUseViewModel by createViewModelLazy(
        TermsOfUseViewModel::class,
        { viewModelStore },
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(this@TermsOfUseFragment, arguments ?: Bundle()) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // The factory is looked up from the activity's component each time a view
                    // model is created. The presenter is passed in lazily, while the interactor is
                    // fetched right away.
                    val factory = ((EntryPointHelper.fromContext(requireActivity()) as ComponentHolder).component
                        .termsOfUseFactoryHolder.instance as TermsOfUseViewModelFactory).delegate
                    return TermsOfUseViewModel(
                        handle,
                        LazyProviders.of(factory.imosPresenterProvider),
                        factory.interactorProvider.get(),
                    ) as T
                }
            }
        },
    )

    /**
     * Assigned in onAttach and used in onViewCreated and on accept, which both run after attach.
     */
    private lateinit var imosPresenter: ImosPresenter<Any>

    /**
     * The fields are filled before super.onAttach, so they are already set when the base class's
     * onAttach runs.
     */
    override fun onAttach(context: Context) {
        with((EntryPointHelper.fromContext(context) as ComponentHolder).component) {
            viewModelFactory = viewModelFactory()

            imosPresenter = LazyProviders.of(imosPresenterProvider)
            extrasProvider = extrasProviderProvider.get()
        }

        super.onAttach(context)
    }

    private lateinit var extrasProvider: ExtrasProvider

    private lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_terms_of_use, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the client and any load, because every URL branch below calls loadUrl on it.
        webView = binding.progressedWebview.webView

        // The client receives this fragment.
        webView.webViewClient = TermsOfUseWebViewClient(this)

        // With the check turned off, the page is loaded without looking it up first.
        if (FeatureToggles.isUrlCheckEnabled()) {
            // When the check is off, the URL is loaded directly with TermsUrlConfig.useLocalUrl as
            // the flag.
            with(requireContext()) {
                if (TermsUrlConfig.useLocalUrl) {
                    // The URL is built inside the stream, so it follows the threading of the
                    // SchedulersProvider transformer. The subscription goes into the inherited
                    // disposables.
                    Observable.fromCallable { TermsUrlBuilder.getTermsUrl(this, true) }
                        .compose(SchedulersProvider.observableTransformer())
                        .subscribe(webView::loadUrl)
                        .also { disposables.add(it) }
                } else {
                    // defer postpones checkUrlExist until subscription. The remote URL (flag
                    // false) is checked, and a true result loads that URL, while false loads the
                    // flag-true URL.
                    Observable.defer { (imosPresenter.get() as o.ImosService).checkUrlExist(TermsUrlBuilder.getTermsUrl(this, false)) }
                        .compose(SchedulersProvider.observableTransformer())
                        .subscribe(
                            { response: UrlExistResponse ->
                                Logger.i(
                                    "TermsOfUseFragment",
                                    "onUrlCheckResponse::urlExistResponse.isUrlExist() is : " + response.isUrlExist
                                )
                                // A missing remote page falls back to the alternative terms URL
                                webView.loadUrl(TermsUrlBuilder.getTermsUrl(this, !response.isUrlExist))
                            },
                            { th ->
                                Logger.e("TermsOfUseFragment", "onUrlCheckResponse::error", th)
                                // On a failed check, the flag-true URL used by the local branch is
                                // loaded, so a page still appears.
                                webView.loadUrl(TermsUrlBuilder.getTermsUrl(this, true))
                            })
                        .also { disposables.add(it) }
                }

            }
        } else webView.loadUrl(TermsUrlBuilder.getTermsUrl(requireContext(), TermsUrlConfig.useLocalUrl))

        // The method references match View.OnClickListener, which is why both handlers take an
        // unused View.
        binding.btnTermsAccept.setOnClickListener(::acceptAndGoToObsalio)

        binding.btnTermsClose.setOnClickListener(::closeTerms)

        // Bound to viewLifecycleOwner, so the callback is removed with the view. While enabled, it
        // replaces the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackNavigation()
            }
        })
    }

    fun handleBackNavigation() {
        // isPending reflects EXTRA_UPDATED_TERMS from the arguments.
        if (viewModel.isPending.value) {
            restartApp()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    fun restartApp() {
        val intent = Intent(activity, BiPActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing BiPActivity and removes anything above it,
        // rather than stacking a new instance.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("EXTRA_RESTART_REQUIRED", true)
        startActivity(intent)
        // The hosting activity is finished after the restart intent is sent.
        activity?.finish()
    }

    /**
     * New callback objects are built on each click. The view model callback runs before the
     * fragment callback, so the pending-approval request is launched before the restart.
     */
    private fun acceptAndGoToObsalio(view: View) {
        val onViewModelSuccess = ViewModelTosApprovalSuccess(viewModel)
        val onFragmentSuccess = FragmentTosApprovalSuccess(this)

        // The presenter instance is cast to o.ImosService to make the approval call.
        disposables.add((imosPresenter.get() as o.ImosService).sendTOSApproval(
                { response ->
                    onViewModelSuccess(response)
                    onFragmentSuccess(response)
                },
                FragmentTosApprovalFailure(this)
            )
        )
    }


    /**
     * Applies the same rule as handleBackNavigation, so close and back behave the same.
     */
    private fun closeTerms(view: View) {
        if (viewModel.isPending.value) {
            restartApp()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

}
