/*
 * Routes between the pages of the login and send-money flow using string page keys. navigateTo
 * maps a key, plus an optional type, to a new fragment that is added to R.id.framelayout of the
 * parent fragment manager. For LOGIN_COMPLETED the target depends on UrlRefStore.getUrlRef().
 * Several branches first write BaseWebFragment.currentUrl, which DetailPageFragment loads when its
 * pageType is "detay". onViewCreated publishes this instance in mDetailFrafment so hosted pages
 * can call navigateTo, so it must run before any DetailPageFragment initializes. startSendMoney
 * checks the phone prefix or a QR string, builds the send-money URL and navigates; if both checks
 * fail it calls onClose on the view model's callback.
 */
package com.galrator.ui.sendmoney

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.galrator.base.BaseWebFragment
import com.galrator.base.BindingFragment
import com.galrator.remote.model.UrlRefState
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.GlobalData
import com.galrator.remote.model.init.InitResponse
import com.galrator.ui.dialog.FullScreenDialogFragment
import com.galrator.ui.login.LoginFragment
import com.galrator.ui.onboardingloginstep.LoginStepViewModel
import com.galrator.ui.splash.SplashFragment
import com.eltetra.R
import com.eltetra.databinding.FragmentDetailBinding

import shared.AuthStore
import shared.DetailNavigator
import shared.FragmentListener
import shared.LoginStepViewModelProvider
import shared.PrefixUtils
import shared.UrlRefStore
import shared.UrlUtils

class DetailFragment : BindingFragment<FragmentDetailBinding>(), FragmentListener, DetailNavigator {
    lateinit var viewModel: LoginStepViewModel
    /**
     * Holds the last page key passed to navigateTo. It is written there, even for keys that match
     * no branch.
     */
    private var currentScreen: String? = ""
    /**
     * Passed to UrlRefStore.setFlag in the HAZIR_LIMIT branch and false unless changed.
     */
    var isLoading = false
    override fun onIdReceived(id: String) {}

    override fun onValidatePinResponse(validatePinResponse: ValidatePinResponse) {
    }

    /**
     * ViewModel'i baslatir.
     */
    override fun initViewModel() {
        viewModel = LoginStepViewModelProvider.provide()
        viewModel.setCallback(this)
    }

    companion object {
        @JvmField
        var isPageLoaded = false

        @JvmField
        var currentUrl = ""

        /** Set by the suspended-account dialog before it sends the user back to the splash page. */
        @JvmField
        var isSuspended = false

        /**
         * DetailPageFragment tarafından sayfa geçişleri için kullanılan örnek.
         */
        lateinit var mDetailFrafment: DetailFragment

        /**
         * Returns true when the customer's KYC status is not set and the flow is send money or QR payment.
         *
         * @return True or False
         */
        @JvmStatic
        fun isSendMoneyAllowed(): Boolean {
            // For example, customerKycStatus false with ref QR_ODE gives true, and
            // customerKycStatus true gives false whatever the ref is.
            if (!GlobalData.getAccountResponse.customerKycStatus) {
                if (UrlRefStore.getUrlRef() == UrlRefState.SEND_MONEY || UrlRefStore.getUrlRef() == UrlRefState.QR_ODE) {
                    return true
                }
            }
            return false
        }
    }

    /** [isSendMoneyAllowed] asked of the host itself (the QR scan page's form). */
    @get:JvmName("sendMoneyAllowed")
    val isSendMoneyAllowed: Boolean get() = Companion.isSendMoneyAllowed()

    /**
     * A key that matches no branch adds nothing, yet currentScreen still changes.
     */
    fun navigateTo(page: String?, type: String?) {
        currentScreen = page

        when (page) {
            "SPLASH" -> replaceFragment(SplashFragment())

            "LOGIN" -> {
                val loginfragment = LoginFragment()
                loginfragment.loginSource = type
                // autoLogin is true only for the exact string "true". A null or any other type
                // gives false.
                loginfragment.autoLogin = if (type == "true") true else false

                replaceFragment(loginfragment)
            }

            "LOGIN_COMPLETED" -> {
                // Each else-if reads getUrlRef again. A ref that matches none of the six branches
                // leaves the screen unchanged.
                if (UrlRefStore.getUrlRef() == UrlRefState.SEND_MONEY) {
                    replaceFragment(ContactSelectFragment())
                } else if (UrlRefStore.getUrlRef() == UrlRefState.UPLOAD_MONEY) {
                    // UPLOAD_MONEY clears the flag, while HAZIR_LIMIT passes isLoading instead.
                    UrlRefStore.setFlag(false)
                    val detailPage = DetailPageFragment()
                    detailPage.pageType = "detay"
                    replaceFragment(detailPage)
                } else if (UrlRefStore.getUrlRef() == UrlRefState.HAZIR_LIMIT) {
                    UrlRefStore.setFlag(isLoading)
                    val detailPage = DetailPageFragment()
                    detailPage.pageType = "detay"
                    replaceFragment(detailPage)
                } else if (UrlRefStore.getUrlRef() == UrlRefState.QR_ODE) {
                    // Recursing into the QR_SCAN branch also overwrites currentScreen with
                    // "QR_SCAN".
                    navigateTo("QR_SCAN", "qrOde")
                } else if (UrlRefStore.getUrlRef() == UrlRefState.IBAN_TRANSFER) {
                    // Only the auth token is URL-encoded here. The suffix and merchantId are
                    // appended as they are, so they must already be URL-safe.
                    BaseWebFragment.currentUrl =
                        BaseWebFragment.baseUrl +
                        "/ibanTransfer?auth_token=" +
                        UrlUtils.encode(AuthStore.getAuthToken()) +
                        UrlRefStore.getSuffix() +
                        "&merchantId=" +
                        BaseWebFragment.merchantId
                    val detailPage = DetailPageFragment()
                    detailPage.pageType = "detay"

                    replaceFragment(detailPage)
                } else if (UrlRefStore.getUrlRef() == UrlRefState.EYEICON) {
                    // This URL has no path. The page gets pageType "anasayfa", and for that type
                    // DetailPageFragment.initialize loads UrlRefStore.getAnasayfaUrl() instead of
                    // currentUrl.
                    BaseWebFragment.currentUrl =
                        BaseWebFragment.baseUrl +
                        "?auth_token=" +
                        UrlUtils.encode(AuthStore.getAuthToken()) +
                        UrlRefStore.getSuffix() +
                        "&merchantId=" +
                        BaseWebFragment.merchantId

                    val detailPage = DetailPageFragment()
                    detailPage.pageType = "anasayfa"
                    replaceFragment(detailPage)
                }
            }

            "MAINPAGE" -> replaceFragment(MainPageFragment())

            "CONTACT" -> replaceFragment(ContactSelectFragment())
            "DETAIL" -> {
                val detailPage = DetailPageFragment()
                // A type other than "anasayfa" or "detay" makes DetailPageFragment load no URL.
                detailPage.pageType = type
                replaceFragment(detailPage)
            }

            "DETAIL_SENDMONEY_STEPONE" -> {
                val detailPage = DetailPageFragment()
                detailPage.pageType = type
                replaceFragment(detailPage)
            }

            "QR_SCAN" -> {
                val qrFragment = QrScanFragment()
                // A null type becomes an empty source.
                qrFragment.source = type ?: ""
                replaceFragment(qrFragment)
            }

            "QR_TAB_PAGE" -> replaceFragment(QrCodeFragment())

            "SIM_CHECK_PROGRESS" -> {
                val fragment = SimCheckProgressFragment()
                fragment.pendingAction = type ?: ""
                replaceFragment(fragment)
            }

            "SIM_CHECK_DIFFERENT_MSISDN" -> replaceFragment(SimCheckDifferentMsisdnFragment())

            "SIM_CHECK_WIFI" -> replaceFragment(SimCheckWifiFragment())

            "INTERNET" -> {
                // The full-screen dialog receives an empty bundle and this host as its listener,
                // whose onRetryRequested goes to SPLASH.
                val internet = FullScreenDialogFragment()
                val bundle = Bundle()
                internet.setArguments(bundle)
                internet.listener = this
                replaceFragment(internet)
            }
        }
    }

    override fun onViewCreated(view: View) {
        // Paylaşılan örnek bu host olarak ayarlanır
        // The stored instance is this host. Pages that navigate through it act on the live host.
        mDetailFrafment = this
    }

    override fun setupClickListeners() {
        // MAINPAGE is opened as soon as listeners are set up, without waiting for any click.
        navigateTo("MAINPAGE", "")
    }

    override fun getLayoutId(): Int = R.layout.fragment_detail

    override fun onLoadingChanged(isLoading: Boolean) = Unit

    override fun onDataLoaded() = Unit

    override fun onInitResponse(initResponse: InitResponse?) = Unit

    override fun onLoadFailed() = Unit

    override fun onCancel() = Unit

    override fun onTimeout() = Unit

    override fun onShowProgress() = Unit

    override fun onRetryRequested() {

        navigateTo("SPLASH", "")
    }

    fun replaceFragment(fragment: Fragment) {
        // Each page is added on top of the container rather than replacing what is there.
        // commitAllowingStateLoss also commits after the state is saved, in which case the
        // transaction can be lost on restore.
        parentFragmentManager.beginTransaction().add(R.id.framelayout, fragment).commitAllowingStateLoss()
    }

    fun startSendMoney(
        phone: String,
        name: String,
        QRStr: String?,
    ) {
        // The result depends on the prefix list, the phone, the name and the QR string, and routes
        // to either the send-money web page or onClose.
        val prefixList = PrefixUtils.getPrefixes()
        val hasSendMoneyPrefix: Boolean =
            if (phone.length < 3) {
                false
            } else {
                // Only the first three characters are compared. A phone shorter than 3
                // characters has no matching prefix.
                prefixList.any { prefix -> prefix == phone.substring(0, 3) }
            }

        // For example, phone "5321234567" with "532" in the list proceeds, and so does any
        // non-empty QR string. Phone "12" with a null QR string falls to onClose.
        if (hasSendMoneyPrefix || (QRStr != null && QRStr.isNotEmpty())) {
            var displayName = ""
            // An empty name shows the phone number in its place.
            displayName = if (name.isEmpty()) {
                phone
            } else {
                name
            }
            var qrCode = ""
            // A null or empty QR string adds no qrCode parameter.
            qrCode = if (QRStr.isNullOrEmpty()) {
                ""
            } else {
                "&qrCode=" + UrlUtils.encode(QRStr)
            }
            // The parameters come in this order: msisdn and name are encoded, then the raw suffix,
            // the optional qrCode and merchantId follow. The "detay" page then loads this URL.
            BaseWebFragment.currentUrl =
                BaseWebFragment.baseUrl +
                "/sendmoney?auth_token=" +
                UrlUtils.encode(AuthStore.getAuthToken()) +
                "&msisdn=" +
                UrlUtils.encode(phone) +
                "&name=" +
                UrlUtils.encode(displayName) +
                UrlRefStore.getSuffix() + qrCode + "&merchantId=" + BaseWebFragment.merchantId
            navigateTo("DETAIL_SENDMONEY_STEPONE", "detay")
        } else {
            // A null callback skips onClose. A non-null callback that is not a FragmentListener
            // throws ClassCastException.
            val callback =
                viewModel.getCallback() as FragmentListener?

            callback?.onClose()
        }
    }
}
