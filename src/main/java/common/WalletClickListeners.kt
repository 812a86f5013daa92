package common

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.lifecycle.Observer
import com.galrator.helper.CardValidationAdapter
import com.galrator.remote.model.CardsResponse
import com.galrator.ui.sendmoney.CardVerificationFragment
import com.galrator.ui.sendmoney.QrScanFragment
import com.galrator.ui.sendmoney.SimCheckDifferentMsisdnFragment
import com.galrator.ui.sendmoney.SimCheckWifiFragment
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView

// The send-money pages' click and result listeners, by the page and the control's code each is made with.

/** The scanner's reads: each code read goes to the page's QR check. */
class QrBarcodeCallback(private val page: QrScanFragment) : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
        page.qrResult(result.text ?: "")
    }
}

/** The QR scan page's buttons: 0 back, 1 the user's own code (the QR tab page), 2 a code from the gallery. */
class QrClickListener(private val page: QrScanFragment, private val control: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (control) {
            0 -> page.goBack()
            1 -> page.mFragment.navigateTo("QR_TAB_PAGE", "")
            2 -> page.requestPermissions(
                arrayOf(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE),
                page.galleryPermissionRequestCode,
            )
        }
    }
}

/** A tap on the scanner's view (control 3) starts its camera again. */
class ScannerClickListener(private val control: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (control == 3) (v as DecoratedBarcodeView).resume()
    }
}

/** The different-number page's next button (control 8): back to the splash page, to sign in with this SIM's number. */
class NextClickListener(private val page: SimCheckDifferentMsisdnFragment, private val control: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (control == 8) page.detailFragment.navigateTo("SPLASH", "")
    }
}

/** The Wi-Fi page's controls: 0 opens the Wi-Fi settings (to turn it off), 1 checks the SIM again. */
class SimCheckClickListener(private val page: SimCheckWifiFragment, private val control: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (control) {
            SimCheckWifiFragment.DEFAULT_FLAG -> page.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            1 -> page.detailFragment.navigateTo("SIM_CHECK_PROGRESS", "")
        }
    }
}

/** The card step's card list (step 1): the user's cards from getCards, to pick the one to check. */
fun ResultObserver(page: CardVerificationFragment, step: Int): Observer<CardsResponse> = Observer { cards ->
    if (step == 1) {
        page.binding.cardsListRv.adapter = CardValidationAdapter(cards.cards, page, cards.galratorCardBinList)
    }
}
