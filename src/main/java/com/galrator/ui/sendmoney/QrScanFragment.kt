/*
 * Runs the send-money QR scan screen: it decodes QR codes either live from the camera view or from
 * an image picked from the gallery, and passes accepted content to the shared DetailFragment to
 * start a transfer. Scanning starts only when the account's customer KYC status is true; otherwise
 * a non-cancelable KYC dialog appears if send money is allowed. Permission results re-enter
 * startScanning or open the image picker. Both decode paths end in qrResult, which accepts only
 * content longer than four characters that starts with "1000". startScanning reads mFragment,
 * which setupViews assigns, so setupViews has to run before initListeners.
 */
package com.galrator.ui.sendmoney

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.integration.android.IntentIntegrator
import com.galrator.base.BaseFragment
import com.galrator.base.BindingFragment
import com.galrator.remote.model.base.GlobalData
import com.galrator.ui.dialog.KycDialogFragment
import com.galrator.utils.AlertHelper
import com.eltetra.R
import com.eltetra.databinding.FragmentQrScanBinding
import common.GeneralViewModelProvider
import common.MessageView
import common.QrBarcodeCallback
import common.QrClickListener
import common.ScannerClickListener
import zen.ViewUtils

class QrScanFragment : BindingFragment<FragmentQrScanBinding>(), MessageView {

    lateinit var viewModel: GeneralViewModel
    lateinit var mFragment: DetailFragment
    /**
     * Request code that tags the gallery pick so onActivityResult can tell it apart from the
     * scanner result.
     */
    val pickImageRequestCode = 238
    /**
     * Compared in qrResult and goBack: "qrOde" makes qrResult fetch account detail first, and
     * "contact" makes goBack return to the contact screen.
     */
    var source = ""
    val galleryPermissionRequestCode = 100
    var pendingContent = ""


    val barcodeCallback = QrBarcodeCallback(this)

    companion object {
        const val cameraPermissionRequestCode =
            0 // You can use any integer value as a request code
    }

    fun startScanning() {
        // Without KYC no permission is requested and the scanner is not started; the dialog
        // appears only if the detail fragment allows send money, so otherwise nothing happens.
        if (GlobalData.getAccountResponse.customerKycStatus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // The result arrives in onRequestPermissionsResult, which calls startScanning
                // again on grant, so the KYC check runs once more before decoding starts.
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    cameraPermissionRequestCode
                )
            } else {
                binding.barcodeScanner.decodeContinuous(barcodeCallback)
                binding.barcodeScanner.resume()
                ViewUtils.hide(binding.barcodeScanner.statusView)
            }
        } else {
            if (mFragment.isSendMoneyAllowed) {
                val kycDialog = KycDialogFragment()
                val bundle = Bundle()
                bundle.putBoolean("cancel", true)
                // isCancelable false stops the dialog from closing on back press or an outside
                // touch.
                kycDialog.isCancelable = false
                kycDialog.arguments = bundle
                kycDialog.show(parentFragmentManager, null)
            }
        }
    }

    fun pauseScanner() {
        binding.barcodeScanner.pause()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qr_scan
    }

    override fun setupViews(view: View) {
        // mFragment is read from DetailFragment.mDetailFrafment; every send-money and navigation
        // call in this fragment goes through it.
        mFragment = DetailFragment.mDetailFrafment
        // The view model has to be set up before the binding is used
        viewModel
        binding.onBindingReady()
        if (activity != null) {
            ViewUtils.show(binding.toolbar)
            binding.toolbar.backButton.setOnClickListener(QrClickListener(this, 0))
            binding.toolbar.qrShow.setOnClickListener(QrClickListener(this, 1))
        }
    }

    fun qrResult(content: String) {
        println("QR_RESULT$content")

        // Example: "10004567" has length 8 and prefix "1000", so send money starts; "1000" alone
        // fails the length check and "20004567" fails the prefix check, and both show the same
        // error alert.
        if (content.length > 4) {
            val result = content.substring(0, 4)
            if (result == "1000") {
                // For "qrOde" the scanner pauses before the account detail is fetched, and
                // send-money starts only in that callback.
                if (source == "qrOde") {
                    pauseScanner()
                    viewModel.getAccountDetail(content) {
                        mFragment.startSendMoney("", "", content)
                    }
                } else {
                    pauseScanner()
                    mFragment.startSendMoney("", "", content)
                }
            } else {
                AlertHelper.showAlert(
                    requireContext(),
                    GlobalData.languages["galrator_bip_scan_qr_error_message"].toString(),
                    { pendingContent = "" })
            }
        } else {
            AlertHelper.showAlert(
                requireContext(),
                GlobalData.languages["galrator_bip_scan_qr_error_message"].toString(),
                { pendingContent = "" })
        }
    }

    fun resumeScanner() {
        binding.barcodeScanner.resume()
    }

    fun goBack() {
        // Any source other than "contact", including empty, returns to the detail screen with
        // "anasayfa".
        if (source == "contact") {
            mFragment.navigateTo("CONTACT", "")
        } else {
            mFragment.navigateTo("DETAIL", "anasayfa")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null when the request code is not the scanner's own, so a
        // gallery result passes through to the pick branch below.
        var result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // The scanner is resumed for every activity result, before either branch runs.
        resumeScanner()

        if (result != null) {
            if (result.contents != null) {
                val qrContent = result.contents
                qrResult(qrContent)
            }
        }

        if (pickImageRequestCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                binding.barcodeScanner.pause()

                val decodedBitmap =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // This local source shadows the source field inside this branch.
                        val source = ImageDecoder.createSource(
                            requireContext().contentResolver,
                            data?.data!!
                        )
                        // ImageDecoder returns a hardware bitmap by default, which getPixels
                        // cannot read; copying to RGB_565 gives a software bitmap.
                        ImageDecoder.decodeBitmap(source)
                            .copy(Bitmap.Config.RGB_565, false)
                    } else {
                        MediaStore.Images.Media.getBitmap(
                            context?.contentResolver,
                            data?.data!!
                        )
                    }

                var text = ""
                (viewModel.attachedView as BaseFragment?)?.showLoading()

                // One ARGB int per pixel, row by row with stride equal to the width; a 1080x1920
                // image needs 2,073,600 entries.
                val intArray = IntArray(decodedBitmap.width * decodedBitmap.height)
                decodedBitmap.getPixels(
                    intArray,
                    0,
                    decodedBitmap.width,
                    0,
                    0,
                    decodedBitmap.width,
                    decodedBitmap.height
                )

                val source = RGBLuminanceSource(
                    decodedBitmap.width, decodedBitmap.height,
                    intArray
                )
                // HybridBinarizer turns luminance into black and white before MultiFormatReader
                // tries its supported formats on the whole image.
                val bitmap = BinaryBitmap(HybridBinarizer(source))
                val reader = MultiFormatReader()
                var error: Exception? = null
                try {
                    // decode throws when no code is found, leaving text empty.
                    text = reader.decode(bitmap).text
                    (viewModel.attachedView as BaseFragment?)?.hideLoading()
                } catch (e: Exception) {
                    error = e
                }

                // On failure the loading indicator is hidden here too, and the error message is
                // shown and logged.
                if (error != null) {
                    (viewModel.attachedView as BaseFragment?)?.hideLoading()
                    val message =
                        GlobalData.languages["galrator_bip_scan_qr_error_message"].toString()
                    (viewModel.attachedView as BaseFragment?)?.showMessage(message, "")
                    Log.e("QrTest", "Error decoding barcode", error)
                }
                // Called on success and failure alike; empty text fails the length check in
                // qrResult, so a failed decode also shows the error alert.
                qrResult(text)
            } else {
                resumeScanner()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pauseScanner()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraPermissionRequestCode) {
            // A denied or empty grant result does nothing, leaving the scanner idle.
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                startScanning()
            }
        } else if (requestCode == galleryPermissionRequestCode) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                // On gallery permission grant the scanner is resumed and the system image picker
                // opens; its result comes back with pickImageRequestCode.
                resumeScanner()
                val intent =
                    Intent(Intent.ACTION_PICK)
                        .setType("image/*")
                startActivityForResult(intent, pickImageRequestCode)
            }
        }
    }

    override fun onMessage(message: String) {
    }

    override fun initViewModel() {
        viewModel = GeneralViewModelProvider.provide()
        viewModel.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        resumeScanner()
    }

    override fun initListeners() {
        // Starting here means a fresh fragment checks KYC and camera permission as soon as
        // listeners are set.
        startScanning()
        binding.pickFromGalleryButton.setOnClickListener(QrClickListener(this, 2))

        binding.barcodeScanner.setOnClickListener(ScannerClickListener(3))
    }
}
