package common

import android.content.Context
import android.view.View
import android.webkit.WebSettings

/** What the virtual-number page hands back on success: the bought number and the code that registers it. */
data class LocalPhoneData(val msisdn: String, val otpCode: String?)

/** Keeps the bought number as the number step keeps a typed one. */
class VirtualNumberInteractor {
    fun store(data: LocalPhoneData) = StorePhoneNumberInteractor().store(data.msisdn)
}

/**
 * The virtual-number page's result: on the page's success address (query `msisdn`, `code`) the SMS step opens for the
 * bought number with its code filled in, as a virtual number.
 */
interface IBuyVirtualNumberPresenter {
    fun onNumberBought(context: Context, data: LocalPhoneData)
}

class BuyVirtualNumberPresenter : IBuyVirtualNumberPresenter {
    override fun onNumberBought(context: Context, data: LocalPhoneData) =
        ExtrasProviderImpl().openVerificationCode(context, data.msisdn, MsisdnUtils.getCountryCodeFromMsisdn(data.msisdn),
            data.otpCode, true, false, 0)
}

/** The web pages' common settings: DOM storage on, zoom controls as [zoom]. */
object WebSettingsHelper {
    @JvmStatic
    fun configure(settings: WebSettings, zoom: Boolean) {
        settings.domStorageEnabled = true
        settings.builtInZoomControls = zoom
        settings.displayZoomControls = false
    }
}

/** The application graph (o.AppComponent) of this context. */
val Context.component: Any
    get() = ComponentLocator.get(this)

fun setViewVisible(visible: Boolean, vararg views: View?) = com.sysabex.biputil.ViewUtils.setViewVisible(visible, *views)
