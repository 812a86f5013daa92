package common

import android.graphics.Bitmap
import com.galrator.remote.model.base.GlobalData
import com.galrator.utils.QrCodeManager2
import com.google.zxing.EncodeHintType

/** The user's money-transfer code images, made once a process (QR image and bar code), and the code they show. */
object QrCodeCache {
    class Holder {
        var qrBitmap: Bitmap? = null
        var barcodeBitmap: Bitmap? = null
        var codeType: QrCodeManager2.UsageType? = null
    }

    @JvmField
    val holder = Holder()

    /** The code to draw for [type] (the account's money-transfer code; none for an unknown use), as QR or bar code. */
    @JvmStatic
    fun getCode(type: QrCodeManager2.UsageType, qr: Boolean): String =
        if (type == QrCodeManager2.UsageType.MONEY_TRANSFER) GlobalData.getAccountResponse.moneyTransferCode else ""
}

/** The encoder's settings for the wallet's codes: UTF-8, a one-module margin, high error correction (the logo covers the QR's centre). */
object CodeHolder {
    @JvmStatic
    fun hints(): Map<EncodeHintType, Any> = mapOf(
        EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1,
        EncodeHintType.ERROR_CORRECTION to com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H,
    )
}
