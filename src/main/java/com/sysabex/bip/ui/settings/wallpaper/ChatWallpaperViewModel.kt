package com.sysabex.bip.ui.settings.wallpaper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.common.base.Optional
import com.sysabex.bip.ui.chat.media.presentation.preview.pager.models.CropImageType
import com.sysabex.biputil.media.MediaFile
import com.sysabex.data.util.wallpaper.WallpaperUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ChatWallpaperViewModel : ViewModel() {

    var disposable: Disposable? = null

    val _uiState = MutableLiveData<ChatWallpaperUiState>()

    @JvmField
    val uiState: LiveData<ChatWallpaperUiState> = _uiState

    /** What gives the cropped picture (the cropper view's crop), set once the photo is shown. */
    var cropSource: (() -> Bitmap?)? = null

    /** Where the crop was saved; set once it is. */
    var croppedPath: String? = null
        private set

    /** The decoded photo alone, as the older cropper screen (ChatWallpaperCrooperActivity) shows it. */
    @JvmField
    val decodedBitmap: LiveData<Bitmap> = androidx.lifecycle.MediatorLiveData<Bitmap>().apply {
        addSource(uiState) { state ->
            val bitmap = (state as? ChatWallpaperUiState.Success)?.bitmap?.orNull()
            if (bitmap != null && croppedPath == null) value = bitmap
        }
    }

    /** The older cropper's save: [bitmap] (its crop) is stored as [fileName] as [cropImage] stores it. */
    fun saveCroppedImage(bitmap: Bitmap?, fileName: String) {
        cropSource = { bitmap }
        cropImage(fileName, null)
    }

    /** Decodes the picked photo for the cropper. */
    fun decodeFileForAvatarCropper(mediaFile: MediaFile) =
        start(Single.fromCallable { Optional.fromNullable(BitmapFactory.decodeFile(mediaFile.file.path)) })

    /** Saves the cropped picture as [fileName] (JPEG). */
    fun cropImage(fileName: String, cropType: CropImageType?) = start(
        Single.fromCallable {
            val bitmap = cropSource?.invoke() ?: throw IllegalStateException("nothing to crop")
            WallpaperUtils.saveWallpaper(bitmap, fileName, "")
            croppedPath = fileName
            Optional.of(bitmap)
        })

    private fun start(work: Single<Optional<Bitmap>>) {
        disposable?.dispose()
        disposable = work.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { ChatWallpaperDecodeStarted(this)(it) }
            .subscribe({ ChatWallpaperDecodeSucceeded(this)(it) }, { ChatWallpaperDecodeFailed(this)(it) })
    }

    /**
     * Dispose the pending decode so its callbacks stop after clearing.
     */
    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
