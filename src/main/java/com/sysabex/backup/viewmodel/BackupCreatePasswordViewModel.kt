/*
 * ViewModel for the backup password screen. It renders the password as a QR bitmap with a logo in
 * the centre, writes it to the cache as a JPEG, and then either copies it into the gallery or
 * shares it together with the grouped password text. `password` must be assigned before any method
 * below runs. A file cached by `downloadQRCode` is reused by later download and share calls and is
 * deleted in `onCleared`.
 */
package com.sysabex.backup.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.webkit.MimeTypeMap
import androidx.annotation.ColorRes
import androidx.core.app.ShareCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysabex.backup.R
import com.sysabex.backup.analytics.BackupAnalytics
import com.sysabex.backup.analytics.BackupAnalyticsImpl
import com.sysabex.backup.ui.activity.BackupCreatePasswordActivity
import com.sysabex.bip.analytics.health.HealthProvider
import com.sysabex.bip.analytics.health.event.ScopeStorageHealth
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.media.MediaFile
import com.sysabex.biputil.media.MediaResolver
import com.sysabex.biputil.media.MediaUtils
import com.sysabex.biputil.qr.QrCodeCallable
import com.sysabex.biputil.span.PasswordSpan
import com.sysabex.data.DataPaths
import dagger.Lazy
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BackupCreatePasswordViewModel(
    val backupRepositoryLazy: Lazy<com.sysabex.backup.data.BackupRepository>,
    val backupAnalyticsLazy: Lazy<BackupAnalytics>,
    val getOrGenerateBackupPasswordInteractor: Lazy<com.sysabex.backup.domain.GetOrGenerateBackupPasswordInteractor>
) : ViewModel() {

    /**
     * Starts as NONE, and no method in this class changes it.
     */
    val validationState = MutableLiveData(ValidationState.NONE)

    /**
     * Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var password: String
    /**
     * Only `downloadQRCode` assigns this. The `isInitialized` checks decide whether the cached
     * file is reused and whether `onCleared` deletes it.
     */
    lateinit var qrCodeFile: File

    /**
     * A file written only by `shareQRCode` is never stored in `qrCodeFile`, so this does not
     * delete it. The next save overwrites it, because the cache name is fixed.
     */
    override fun onCleared() {
        super.onCleared()
        if (this::qrCodeFile.isInitialized) {
            if (qrCodeFile.exists()) {
                qrCodeFile.delete()
            }
        }
    }

    /**
     * The result is lazy: the QR callable and the logo drawing run only when the Single is
     * subscribed.
     */
    fun createQRBitmap(context: Context, @ColorRes qrBitmapBackgroundColorRes: Int, bitmapConfig: Bitmap.Config): Single<Bitmap> {
        val themeManager = ThemeManager.getInstance()
        // The callable is built here, so it uses the password held at call time, not at
        // subscription time.
        var qrCodeCallable = QrCodeCallable(
            password, QR_WIDTH, QR_HEIGHT,
            themeManager.getColor(R.color.staticColorBlack), themeManager.getColor(qrBitmapBackgroundColorRes), bitmapConfig)
        return Single.fromCallable(qrCodeCallable).map { qrBitmap: Bitmap ->
            val options = BitmapFactory.Options()
            options.outWidth = LOGO_WIDTH
            options.outHeight = LOGO_HEIGHT
            val qrLogo = BitmapFactory.decodeResource(context.resources,
                R.drawable.ic_backup_qr_logo, options)
            // Builds a fresh bitmap with the QR's size and config, then draws the QR at the origin
            // and the logo over it.
            val resultQrBitmap = Bitmap.createBitmap(qrBitmap.width, qrBitmap.height, qrBitmap.config)
            val canvas = Canvas(resultQrBitmap)
            val canvasWidth = canvas.width
            val canvasHeight = canvas.height
            canvas.drawBitmap(qrBitmap, 0f, 0f, null)
            // This centres the logo. For a 1024 by 1024 canvas, (1024 - 196) / 2 = 414, so the
            // rect spans 414 to 610 on both axes. The source/destination form of drawBitmap below
            // scales the logo into this rect whatever size it decodes at.
            val rect = Rect((canvasWidth - LOGO_WIDTH) / 2,
                (canvasHeight - LOGO_HEIGHT) / 2,
                (canvasWidth - LOGO_WIDTH) / 2 + LOGO_WIDTH,
                (canvasHeight - LOGO_HEIGHT) / 2 + LOGO_HEIGHT)
            canvas.drawBitmap(qrLogo, Rect(0, 0, qrLogo.width, qrLogo.height), rect, null)
            resultQrBitmap
        }
    }

    fun downloadQRCode(activity: BackupCreatePasswordActivity): Single<File> {
        val backupAnalytics = backupAnalyticsLazy.get() as BackupAnalyticsImpl
        // The analytics event is tracked when the method is called, before anyone subscribes.
        backupAnalytics.tracker.trackEvent(BACKUP_QR_SAVED)
        return (if (this::qrCodeFile.isInitialized) Single.just(qrCodeFile)
            else createQRBitmap(activity, R.color.staticColorWhite, Bitmap.Config.RGB_565)
                .map { qrBitmap: Bitmap -> saveQRBitmapToCache(activity, qrBitmap) }
            ).doOnSuccess { file: File ->
            qrCodeFile = file
            val filePath = file.path
            // Copies the cached QR code into the gallery under a time-stamped name
            var fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val sourceFile = MediaUtils.fromPath(filePath)
            var savedFile: MediaFile? = null
            try {
                // If the cached file is missing, `savedFile` stays null. Nothing is copied or
                // scanned, and the Single still succeeds.
                if (sourceFile.exists()) {
                    if (fileName.lastIndexOf(".") < 0) {
                        fileName = fileName + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(sourceFile.mimeType)
                    }
                    // With legacy storage, the copy goes under `MEDIA_FOLDER` on external storage
                    // with a "saved_" prefix. Otherwise a URI from `MediaResolver` is used with
                    // the plain name.
                    savedFile = if (ViewUtils.useLegacyStorage()) {
                        val directory = File(Environment.getExternalStorageDirectory(), DataPaths.MEDIA_FOLDER)
                        if (!directory.exists()) {
                            directory.mkdirs()
                        }
                        MediaUtils.fromFile(File(directory, "saved_$fileName"))
                    } else {
                        // A null URI throws here. The catch below reports it and rethrows, which
                        // fails the Single.
                        MediaUtils.fromUri(MediaResolver.createMediaUri(MediaUtils.getMediaType(sourceFile.mimeType), fileName)!!)
                    }
                }
            } catch (e: Exception) {
                // The health event is sent only when the application context implements
                // `HealthProvider`. The rethrow then fails the Single, and `doOnError` logs it.
                val event = ScopeStorageHealth.OnErrorSaveMediaToGallery(e)
                val applicationContext = ViewUtils.getContext().applicationContext
                (applicationContext as? HealthProvider)?.getHealthAnalytics()?.sendEvent(event)
                throw e
            }
            // On a failed copy, the partly written target is removed and the Single fails.
            if (savedFile != null && !MediaUtils.copy(sourceFile, savedFile)) {
                savedFile.delete()
                throw IllegalStateException("Copy to gallery failed")
            }
            savedFile?.path?.let { MediaScannerConnection.scanFile(activity, arrayOf(it), arrayOf("image/jpeg"), null) }
        }.doOnError { t: Throwable? ->
            AppLogger.getInstance().logError("BackupCreatePasswordVM",
                "downloadQRCode", t)
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 under a fixed name in the cache directory,
     * overwriting any earlier file. If writing throws, the error is logged and `file!!` throws
     * NullPointerException, which fails the calling Single's map.
     */
    private fun saveQRBitmapToCache(context: Context, bitmap: Bitmap): File {
        var file: File? = null
        try {
            file = File(context.cacheDir, "BiP_Backup_QR_Code.jpg")
            val outStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.close()
        } catch (t: Exception) {
            AppLogger.getInstance().logError("BackupCreatePasswordVM",
                "saveQRBitmapToCache", t)
            file = null
        }
        return file!!
    }

    /** [formatPassword], under the call form the password screen uses. */
    fun formatPassword(): SpannableStringBuilder = formatPassword

    /** @return the password in groups of four characters, sixteen per line, with a hidden span
     */
    val formatPassword: SpannableStringBuilder
        get() {
            val password: String = this.password
            val builder = SpannableStringBuilder()
            var currentIndex = 0
            var length = 0
            while (currentIndex < password.length) {
                val c: Char = password[currentIndex]
                // The separator depends on how many characters are already appended. A newline
                // replaces the space every 16 characters, and a space goes in every 4. For
                // example, 20 characters give "aaaa bbbb cccc dddd\neeee".
                if (length != 0 && length % 16 == 0) {
                    builder.append("\n")
                } else if (length != 0 && length % 4 == 0) {
                    builder.append(" ")
                }
                builder.append(c)
                currentIndex++
                length++
            }
            // The disabled span covers the whole text, and text appended at the end joins it. With
            // an empty password the span covers 0 to 0.
            val span = PasswordSpan()
            span.isEnabled = false
            builder.setSpan(span, 0, builder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            return builder
        }

    /**
     * The cached file is reused only after `downloadQRCode` has stored it. Otherwise the QR is
     * regenerated and rewritten to the cache on every share. `toString()` drops the span, so the
     * plain and HTML text are the grouped password as plain characters.
     */
    fun shareQRCode(context: BackupCreatePasswordActivity): Single<File> {
        return (if (this::qrCodeFile.isInitialized) Single.just(qrCodeFile)
            else createQRBitmap(context, R.color.staticColorWhite, Bitmap.Config.RGB_565)
                .map { qrBitmap: Bitmap -> saveQRBitmapToCache(context, qrBitmap) })
            .doOnSuccess { file: File ->
                ShareCompat.IntentBuilder(context)
                    .setChooserTitle(context.getString(R.string.app_name))
                    .setText(formatPassword.toString())
                    .setHtmlText(formatPassword.toString())
                    .setStream(ViewUtils.getFileUri(context, file))
                    .setType("image/jpeg")
                    .startChooser()
            }
            .doOnError { t: Throwable ->
                AppLogger.getInstance().logError("BackupCreatePasswordVM",
                    "shareQRCode", t)
            }
    }

    companion object {
        /**
         * The logo takes 196 of 1024 pixels on each side, about 19%.
         */
        private const val QR_WIDTH = 1024
        private const val QR_HEIGHT = 1024
        private const val LOGO_WIDTH = 196
        private const val LOGO_HEIGHT = 196
        private const val BACKUP_QR_SAVED = "E2E_Backup_QR_Saved"
    }

    enum class ValidationState {
        NONE, MISSING_PASSWORD, OK, CONFIRMATION_MISSING
    }
}
