/*
 * Shows the user's own transfer codes: a QR image with a logo drawn in its centre and a CODE_128
 * strip, both built with ZXing from strings returned by QrCodeCache.getCode for the money-transfer
 * usage type. The rendered bitmaps are stored in QrCodeCache.holder, which is reached through the
 * type and so shared, so later visits reuse them and skip encoding unless either bitmap is still
 * null. Below the codes it sets a localized description and a header holding the account's name or
 * a no-name text.
 */
package com.galrator.ui.sendmoney

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.text.TextUtils
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.galrator.base.BindingFragment
import com.galrator.remote.model.base.GlobalData
import com.galrator.utils.QrCodeManager2
import com.eltetra.R
import com.eltetra.databinding.FragmentQrShowBinding
import java.util.Arrays
import com.sysabex.bip.AppContextHolder
import common.CodeHolder
import common.GeneralViewModelProvider
import common.MessageView
import common.QrCodeCache

class QrShowFragment : BindingFragment<FragmentQrShowBinding>(), MessageView {

    lateinit var viewModel: GeneralViewModel
    val globalData = GlobalData

    override fun getLayoutId(): Int {
        return R.layout.fragment_qr_show
    }

    override fun setupViews(view: View) {
        /* FOR GETTING QR CODES */
        // The view model has to be set up before the binding is used
        viewModel
        binding.onBindingReady()

        // Rebuilds both images when either is missing; a failed earlier attempt stores nulls, so
        // the next visit tries again.
        if (QrCodeCache.holder.qrBitmap == null || QrCodeCache.holder.barcodeBitmap == null) {
            val type = QrCodeManager2.UsageType.MONEY_TRANSFER

            // getCode with false yields the string drawn as CODE_128 below, and with true the
            // string drawn as the QR code.
            val qrCode = QrCodeCache.getCode(type, false)
            val barcode = QrCodeCache.getCode(type, true)
            var barcodeBitmap: Bitmap? = null
            var qrBitmap: Bitmap? = null
            var valid = false

            // Both strings must be non-empty; otherwise valid stays false and both image views are
            // hidden.
            if (!TextUtils.isEmpty(barcode) && !TextUtils.isEmpty(qrCode) && type != QrCodeManager2.UsageType.UNKNOWN) {
                try {
                    val barcodeBitMatrix = MultiFormatWriter().encode(
                        barcode, BarcodeFormat.QR_CODE, 600, 600,
                        CodeHolder.hints()
                    )
                    val barcodeEncoder = BarcodeEncoder()
                    qrBitmap = barcodeEncoder.createBitmap(barcodeBitMatrix)
                } catch (e: Exception) {
                }

                val logo = BitmapFactory.decodeResource(
                    AppContextHolder.context.resources,
                    R.drawable.qrlogo
                )
                // The logo is scaled to 210x90 and centred: for a 600x600 QR, left is (600-210)/2
                // = 195 and top is (600-90)/2 = 255.
                val resultWidth = 210
                val resultHeight = 90
                val logoBitmap = Bitmap.createScaledBitmap(
                    logo,
                    resultWidth, resultHeight, false
                )
                var bitmapResult: Bitmap? = null
                val canvasBitmap: Bitmap? = qrBitmap
                if (canvasBitmap != null) {
                // Draws onto a new bitmap of the same size and config, QR first and logo over it,
                // so the logo covers the middle of the code.
                bitmapResult = Bitmap.createBitmap(
                    canvasBitmap.width, canvasBitmap.height,
                    canvasBitmap.config
                )
                val canvas = Canvas(bitmapResult)
                val canvasWidth = canvas.width
                val canvasHeight = canvas.height
                canvas.drawBitmap(canvasBitmap, Matrix(), null)
                val left = (canvasWidth - logoBitmap.width) / 2
                val top = (canvasHeight - logoBitmap.height) / 2


                canvas.drawBitmap(logoBitmap, left.toFloat(), top.toFloat(), null)
                }


                try {
                    // A height of 1 gives a single row of bars; each column is then stretched into
                    // a 300-pixel-tall stripe.
                    val bitMatrix = MultiFormatWriter().encode(
                        qrCode,
                        BarcodeFormat.CODE_128,
                        600,
                        1,
                        CodeHolder.hints()
                    )


                    val bitmap = Bitmap.createBitmap(
                        bitMatrix.width,
                        300,
                        Bitmap.Config.ARGB_8888
                    )

                    // Column i takes its colour from row 0; setPixels with stride 1 writes a 1x300
                    // vertical stripe at x = i.
                    for (i in 0 until bitMatrix.width) {

                        val pixels = IntArray(300)
                        Arrays.fill(
                            pixels,
                            if (bitMatrix.get(i, 0)) Color.BLACK else Color.WHITE
                        )

                        bitmap.setPixels(pixels, 0, 1, i, 0, 1, 300)
                    }
                    barcodeBitmap = bitmap
                } catch (e: Exception) {
                }

                // Results are cached even when null, and codeType records which usage they were
                // built for.
                QrCodeCache.holder.qrBitmap = bitmapResult
                QrCodeCache.holder.barcodeBitmap = barcodeBitmap
                QrCodeCache.holder.codeType = type
                // The codes are shown only when both bitmaps exist.
                valid = bitmapResult != null && barcodeBitmap != null
            }
            if (valid) {
                showCachedCodes(QrCodeCache)
            } else {
                binding.barcodeImage.visibility = View.GONE
                binding.qrBarcodeImage.visibility = View.GONE
            }
        } else {
            showCachedCodes(QrCodeCache)
        }

        binding.description.text = globalData.languages["galrator_qr_page_desc_text"] as CharSequence?

        val firstName: String = globalData.getAccountResponse.firstName
        val lastName: String = globalData.getAccountResponse.lastName
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            val fullName = StringBuilder(firstName + " " + lastName)
            // Names over 17 characters are cut: a 20-character full name keeps its first 17 and
            // gains "...", giving 20 characters shown.
            if (fullName.length > 17) {
                fullName.setLength(17)
                fullName.append("...")
            }
            binding.header.text = fullName.toString()
        } else {
            // Used when either name part is empty.
            binding.header.text = globalData.languages["galrator_my_profile_no_name_text"] as CharSequence?
        }
    }

    fun showCachedCodes(cache: QrCodeCache) {
        /* FOR GETTING QR CODES */
        binding.barcodeImage.alpha = 0.55F
        // Both images are shown at 0.55 alpha, taken from the shared cache rather than from local
        // variables.
        binding.barcodeImage.setImageBitmap(cache.holder.barcodeBitmap)
        binding.qrBarcodeImage.alpha = 0.55F
        binding.qrBarcodeImage.setImageBitmap(cache.holder.qrBitmap)
    }



    override fun onMessage(message: String) {
    }

    override fun initViewModel() {
        viewModel = GeneralViewModelProvider.provide()
        viewModel.attachView(this)
    }

    override fun initListeners() {
    }

}
