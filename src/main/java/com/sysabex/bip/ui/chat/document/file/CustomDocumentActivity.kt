/*
 * Document screen where the user picks files from the system document browser or from the in-app
 * gallery, and the chosen items are then offered for sending. onCreate wires both buttons. Their
 * results come back through onActivityResult, which gathers URIs from the returned intent and
 * sends both paths into processDocumentUris, tagged with their DocumentSource. That method
 * resolves the URIs on the IO scheduler, moves back to the UI thread to call confirmSend, and
 * keeps its subscription in the base class's composite disposable.
 */
package com.sysabex.bip.ui.chat.document.file

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.work.impl.b
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.channel.featurechannels.parse
import com.sysabex.bip.ui.chat.document.BaseCustomFileActivity
import com.sysabex.bip.ui.chat.document.BaseFileViewModel
import com.sysabex.bip.ui.chat.document.DocumentSource
import com.sysabex.bip.ui.chat.document.FilePagingRecyclerAdapter
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.media.MediaResolver
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CustomDocumentActivity : BaseCustomFileActivity() {

    private val documentViewModel by viewModels<DocumentViewModel> { viewModelFactory }
    override val viewModel: BaseFileViewModel
        get() = documentViewModel
    override val layoutId: Int
        get() = R.layout.document_main

    override fun createAdapter(): FilePagingRecyclerAdapter {
        return DocumentPagingRecyclerAdapter()
    }

    @SuppressLint("CheckResult")
    fun processDocumentUris(uris: ArrayList<Uri>, source: DocumentSource) {
        // Resolves the picked URIs into document entities off the caller
        Single.fromCallable(b(uris, 14, this, source))
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // doOnSuccess runs on the IO thread, so the confirmSend call is posted to the UI
                // thread.
                runOnUiThread { confirmSend(it) }
            }
            .subscribe({ }, {
                AppLogger.log(
                    "CustomDocumentActivity",
                    "processDocumentUris error: ${it.message}",
                    null
                )
            })
            .also { compositeDisposable.add(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result from either picker is dropped before the request code is
        // checked.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // document picker result
            11 -> {
                if (data != null) {
                    val clipData = data.clipData
                    val uriList = ArrayList<Uri>()
                    // A single pick arrives in data.data and a multiple pick arrives in clipData,
                    // so both forms are collected into one list.
                    if (clipData == null) {
                        val selectedUri = data.data
                        if (selectedUri == null) {
                            AppLogger.log(
                                "BaseFragmentActivity",
                                "handleDocumentIntent. DOCUMENT_RESULT data.getData() null",
                                null
                            )
                            return
                        }
                        uriList.add(selectedUri)
                    } else {
                        for (i in 0 until clipData.itemCount) {
                            val clipItem = clipData.getItemAt(i)
                            // The !! means every clip item must carry a URI; a null one throws
                            // instead of being skipped.
                            val selectedUri = clipItem.uri!!
                            uriList.add(selectedUri)
                        }
                    }
                    processDocumentUris(uriList, DocumentSource.FILES)
                } else {
                    AppLogger.log(
                        "BaseFragmentActivity",
                        "handleDocumentIntent. DOCUMENT_RESULT data null",
                        null
                    )
                }
            }
            // gallery multi-selection result
            34 -> {
                if (data != null) {
                    // On Tiramisu and above the list is read through the parse extension; older
                    // versions use the getParcelableArrayListExtra lookup.
                    val customGalleryItemList = if (ViewUtils.isTiramisuOrAbove()) {
                        data.parse()
                    } else {
                        data.getParcelableArrayListExtra<CustomGalleryItem>("EXTRA_ARRAY_DATA")
                    }
                    // Paths that resolve to no URI are dropped. For example, three picked items
                    // with one unresolvable path send two URIs. A missing extra sends nothing, but
                    // an empty list is still passed on.
                    val galleryStrUris = customGalleryItemList?.map {
                        MediaResolver.fromPath(it.mediaFilePath).uri
                    }?.filterNotNull()?.let {
                        arrayListOf(*it.toTypedArray())
                    }
                    if (galleryStrUris != null) {
                        processDocumentUris(galleryStrUris, DocumentSource.GALLERY)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each button gets a themed start icon and opens one of the two pickers whose results
        // onActivityResult handles.
        findViewById<TextView>(R.id.tv_select_document).run {
            setCompoundDrawablesRelative(ThemeUtils.getThemedDrawable(this@CustomDocumentActivity, R.drawable.ic_custom_document_browser), null, null, null)
            setOnClickListener {
                requestDocumentBrowser()
            }
        }
        findViewById<TextView>(R.id.tv_select_from_gallery).run {
            setCompoundDrawablesRelative (ThemeUtils.getThemedDrawable(this@CustomDocumentActivity, R.drawable.ic_gallery_camera), null, null, null)
            setOnClickListener {
                // Opens the gallery with the document picker library type, in multiple selection
                // mode, for photos and videos.
                requestMediaGalleryWithParams7(false, 0, Params7(
                    libraryType = LibraryType.DOCUMENT_PICKER, libraryMode = LibraryMode.MULTIPLE_SELECTION, mediaType = MediaType.IMAGE_VIDEO, multiSelectionType = MultiSelectionType.PHOTO_VIDEO, availableItemCount = 0L))
            }
        }
    }


}
