/*
 * Holds the registration screen's state and exposes its Rx and analytics steps. validateUserNumber
 * chains the helpers in order: fetch the domain configuration, apply it, log any failure, then
 * send the validation. Errors still reach the subscriber, and firstOrError also fails when nothing
 * is emitted. register sends the auth code and runs the success, auth-code-sent and error handlers
 * as side effects while the caller still gets the outcome. resolveCountry maps selectedCountryIso
 * to a Country and fills countryCodeIso and countryPrefix.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.bip.feature_onboarding.analytics.NumberValidationStatus
import com.sysabex.bip.feature_onboarding.analytics.VerificationCodeStatus
import com.sysabex.biputil.countries.Country
import com.sysabex.biputil.countries.CountryRepositoryImpl
import common.AnalyticsLogger
import common.CountryProvider
import common.GcmPresenter
import common.LazyInstance
import common.RegisterProvider
import common.RegistrationAnalytics
import common.RegistrationAnalyticsImpl
import common.RegistrationFlowInteractor
import common.StorePhoneNumberInteractor
import common.TermsOfUseInteractor

class RegisterPhoneViewModel(
    val savedStateHandle: SavedStateHandle,
    val isAutoRegistrationSupport: (Context) -> Boolean,
    val simPhoneNumberProvider: () -> String,
    val countriesLazy: LazyInstance<CountryProvider>,
    val gcmPresenterLazy: LazyInstance<GcmPresenter>,
    val registerProvider: RegisterProvider,
    val analytics: RegistrationAnalytics,
    val registrationFlowInteractor: RegistrationFlowInteractor,
    val storePhoneNumberInteractor: StorePhoneNumberInteractor,
    val termsInteractor: TermsOfUseInteractor
) : ViewModel() {

    /**
     * lateinit: reading it before it is assigned throws.
     */
    lateinit var phoneNumber: String

    /** The SIM's number when it was filled in for the user (read once). */
    val autoFilledNumber: String? by lazy { simPhoneNumberProvider() }

    /** When the key is absent, the flag reads as true (as loadRegistrationCancelled reads it). */
    fun isRegistrationCancelled(): Boolean =
        com.sysabex.biputil.PreferenceHelper.getBoolean("registeration_profile_cancelled", true)

    /** Asks the number's domain configuration, keeps it, then validates the number with the SIM's codes (inventory call). */
    fun validateUserNumber(number: String, simInfo: common.SimInfo?): io.reactivex.Single<com.sysabex.entities.Imos.response.ValidateUserResponseBean> =
        GcmConfigFetcher(this)(number).cast(com.sysabex.data.interconnect.GcmConfigResponse::class.java)
            .doOnNext { GcmConfigApplier(this)(it) }
            .doOnError { GcmConfigErrorLogger(it) }
            .flatMap { ValidateUserRequestBuilder(simInfo, this, number)(it) }
            .cast(com.sysabex.entities.Imos.response.ValidateUserResponseBean::class.java)
            .firstOrError()

    /** Kept for the view model's life, so a resent code does not listen to the bus again. */
    private val authCodeSentHandler = AuthCodeSentHandler(this)

    /**
     * Nothing runs until subscribed. On success the handlers run in listed order, so
     * RegisterAccept and the pending-approval launch come before the auth-code-sent notification.
     * Errors pass RegisterErrorHandler and still reach the subscriber.
     */
    fun register(data: common.RegistrationData) = registerProvider.sendAuthCode(data)
        .doOnSuccess(RegisterSuccessHandler(this))
        .doOnSuccess { authCodeSentHandler(it) }
        .doOnError(RegisterErrorHandler(this))
    /**
     * Input to resolveCountry, which may overwrite it with TR.
     */
    var selectedCountryIso = ""
    var countryCodeIso = ""
    var countryPrefix = ""

    fun resolveCountry(): Country? {
        val country = selectedCountryIso
            .takeIf { it.isNotEmpty() }
            ?.let { (countriesLazy.get() as CountryRepositoryImpl).findCountry(it) }

        // Reset on every call, so a miss leaves both empty until the TR retry fills them.
        countryCodeIso = country?.codeISO ?: ""
        countryPrefix = country?.prefix ?: ""

        // Falls back to Turkey once when no country matches the selected ISO code
        return when {
            country != null -> country
            // Example: "XX" finds nothing, becomes "TR" and recurses once. An empty code skips the
            // lookup the same way. If TR is missing too, the second call returns null, so
            // recursion stops after one level.
            selectedCountryIso != "TR" -> {
                selectedCountryIso = "TR"
                resolveCountry()
            }
            else -> null
        }
    }

    fun logNumberValidationStatus(validationStatusCode: NumberValidationStatus) {
        // Requires analytics to be a RegistrationAnalyticsImpl with an AnalyticsLogger; the casts
        // throw otherwise.
        val analyticsImpl = analytics as RegistrationAnalyticsImpl
        (analyticsImpl.logger as AnalyticsLogger).logEvent(
            validationStatusCode.text,
            analyticsImpl.statistics,
            "NumberValidationStatus",
            "StatusCode"
        )
    }

    /**
     * Same cast rules; the success and error handlers log SUCCESS and FAIL through it.
     */
    fun logVerificationCodeStatus(status: VerificationCodeStatus) {
        val analyticsImpl = analytics as RegistrationAnalyticsImpl
        (analyticsImpl.logger as AnalyticsLogger).logEvent(
            status.text,
            analyticsImpl.statistics,
            "VerificationCodeStatus",
            "StatusCode"
        )
    }
}
