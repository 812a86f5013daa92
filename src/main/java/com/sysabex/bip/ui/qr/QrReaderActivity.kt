package com.sysabex.bip.ui.qr

import android.Manifest
import android.os.Bundle
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.biputil.ui.dialogs.ToastDialog
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ApiGwRestApi
import common.PermissionCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Reads a QR code with the camera (the square-finder scanner [BipZXingView]). Opened for the web sessions ([EXTRA_OPEN_FOR_WEB], from the web settings' button):
 * the code a web page shows is its session's id, and the phone signs that session in on the api gateway
 * (`ApiGwRestApi.authenticate`); then the screen closes. A failed sign-in says so and the reader goes on.
 */
class QrReaderActivity : BaseFragmentActivity() {
    private lateinit var scanner: BipZXingView
    private var cameraGranted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanner = BipZXingView(this)
        setContentView(scanner)
        permissionHelper().request(object : PermissionCallback {
            override fun onGranted() {
                cameraGranted = true
                scanner.setResultHandler { onCodeRead(it.text) }
                scanner.startCamera()
            }
            override fun onDenied() = finish()
        }, Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        if (cameraGranted) scanner.startCamera()
    }

    override fun onPause() {
        scanner.stopCamera()
        super.onPause()
    }

    /** A code was read: for the web, its session is signed in. */
    fun onCodeRead(code: String?) {
        if (code.isNullOrEmpty() || !intent.getBooleanExtra(EXTRA_OPEN_FOR_WEB, false)) return
        compositeDisposable.add(
            ApiGwRestApi(applicationContext, { AppAuth(this).getAuthToken() }, AnalyticsTracker.getInstance(this))
                .authenticate(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }, {
                    AppLogger.error("QrReaderActivity", "web session not signed in", it)
                    ToastDialog(this, getString(R.string.operation_failed), 1).show()
                    scanner.resumeCameraPreview { result -> onCodeRead(result.text) }
                })
        )
    }

    companion object {
        const val EXTRA_OPEN_FOR_WEB = "QrReaderActivity_OPEN_FOR_WEB"
    }
}
