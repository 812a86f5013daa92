/*
 * Base activity for picking files to send into a chat. Subclasses supply the layout, the adapter
 * and a view model whose paged files stream into the list. onCreate reads the target jid and flags
 * from the intent extras, looks up the receiver name for the toolbar title and the confirmation
 * text, and wires the send button to confirmSend. confirmSend checks the selection and opens a
 * confirmation dialog that carries the documents. The fragment result listener registered under
 * the same request key returns them to the caller with RESULT_OK.
 */
package com.sysabex.bip.ui.chat.document

import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.mediastore.MediaStoreProvider
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.BipDialogHelper
import com.sysabex.bip.ui.chat.gallery.GalleryItemMapper
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import com.sysabex.bip.utils.TimeFormatter
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.components.BipToolbar
import com.sysabex.data.util.JidUtils
import dagger.Lazy
import io.reactivex.Single
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
abstract class BaseCustomFileActivity : BaseFragmentToolbarActivity() {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Set from EXTRA_JID. It stays null when the intent has no extras or no such key, and then the
     * receiver-name lookup never runs.
     */
    private var jid: String? = null

    private var isContextSms: Boolean = false

    /**
     * Resolved on first use, so it must not be touched before setContentView in onCreate; rvFiles
     * follows the same rule.
     */
    private val fabSend by lazy { findViewById<FloatingActionButton>(R.id.fab_document_send) }
    var caption: MediaCaption? = null
    var adapter: FilePagingRecyclerAdapter? = null

    var hideReceiverUsers: Boolean = false

    abstract val viewModel: BaseFileViewModel
    private val rvFiles: BipRecyclerView by lazy { findViewById(R.id.rv_files) }

    abstract val layoutId: Int
    abstract fun createAdapter(): FilePagingRecyclerAdapter

    lateinit var toolbar: BipToolbar

    override lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Nothing in this class adds to this list. The send button passes this live list itself to
     * confirmSend.
     */
    val selectedDocuments = ArrayList<DocumentEntity>()

    /**
     * Stays empty until the asynchronous receiver-name lookup delivers, so a confirmation opened
     * before then shows an empty name.
     */
    private var recipientName: String = ""

    lateinit var lazyMediaStoreProvider: Lazy<MediaStoreProvider>

    /**
     * The checks run in this order: a channel with more than one document shows an error, more
     * than 30 documents shows the max-selection warning, and an empty list closes the screen. Only
     * after all three is the confirmation built.
     */
    fun confirmSend(documentsList: List<DocumentEntity>) {
        if(JidUtils.isChannel(jid) && documentsList.size > 1){
            BipDialogHelper.showMessageDialog(
                this,
                BipDialogType.Error,
                R.string.error,
                R.string.channel_warning_send_multiple_msgs
            )
            return
        }
        // Example: 31 documents show the warning capped at 30 and nothing is sent, while exactly
        // 30 passes.
        if (documentsList.size > 30) {
            GalleryItemMapper.showMaxSelectionWarning(
                this,
                null,
                30
            )
            return
        }

        // Finishes without calling setResult, so the caller gets the default canceled result.
        if (documentsList.isEmpty()) {
            this@BaseCustomFileActivity.finish()
            return
        }
        val isGroup = JidUtils.isGroup(jid)
        // With one document the text names the file from its uri. With two or more it shows a
        // count: for example, 3 documents to a group format group_send_files_confirm with 3 and
        // the recipient name.
        val message = when (documentsList.size) {
            1 -> {
                StringUtils.format(
                    this@BaseCustomFileActivity,
                    if (isGroup) {
                        R.string.group_send_file_confirm
                    } else {
                        R.string.p2p_send_file_confirm
                    },
                    TimeFormatter.getFileName(this@BaseCustomFileActivity, Uri.parse(documentsList[0].uri)),
                    recipientName
                )
            }

            else -> {
                StringUtils.format(
                    this@BaseCustomFileActivity,
                    if (isGroup) {
                        R.string.group_send_files_confirm
                    } else {
                        R.string.p2p_send_files_confirm
                    },
                    documentsList.size,
                    recipientName
                )
            }
        }

        // The list is copied into an ArrayList so the bundle holds a serializable list, which the
        // result listener reads back under the same key.
        val entityBundle = bundleOf(
            "EXTRA_DOCUMENT_ENTITY_LIST" to ArrayList(documentsList)
        )

        val builder = BipDialogBuilder2(BipDialogType.Info)
        // Must match the key passed to setFragmentResultListener in onCreate, or the chosen
        // documents never reach setResult.
        builder.requestKey = "DIALOG_RESULT_MEDIA_SEND"
        builder.addBundle(entityBundle)
        builder.title = message
        builder.positiveButtonTextRes = R.string.send
        builder.negativeButtonTextRes = R.string.dialog_btn_cancel
        builder.showSuspense = true
        builder.build()
            .showDialog(supportFragmentManager, "BipFragmentDialog")
    }

    /**
     * With zero selected, the subtitle shows the tap-to-select hint and the send button is hidden.
     * With 2 selected, it shows number_selected formatted with 2 and the button is visible.
     */
    fun updateSubtitle(selectedCount: Int) {

        toolbar.subtitle = if (selectedCount != 0) StringUtils.format(
            this, R.string.number_selected, selectedCount
        ) else getString(R.string.tap_to_select)

        ViewUtils.setVisible(selectedCount != 0, fabSend)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        (appComponent() as AppComponent4).inject(this)
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)

        window.setFormat(PixelFormat.TRANSLUCENT)
        // The layout must be in place before the click listener and layout manager below touch
        // fabSend and rvFiles, since both look up their views lazily.
        setContentView(layoutId)
        fabSend.setOnClickListener { confirmSend(selectedDocuments) }
        rvFiles.setLifecycleOwner(this)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvFiles.layoutManager = layoutManager
        // All extras are optional. Without a bundle, jid stays null and the toolbar title stays
        // empty.
        val bundle = intent.extras
        if (bundle != null) {
            jid = bundle.getString("EXTRA_JID")
            isContextSms = bundle.getBoolean("EXTRA_IS_CONTEXT_SMS", false)
            hideReceiverUsers = bundle.getBoolean("EXTRA_HIDE_RECEIVER_USERS", false)
            caption = intent.getSerializableExtra("EXTRA_CAPTION") as MediaCaption?

            jid?.let { jid ->
                Single.fromCallable {
                    // The owner lookup is deferred inside fromCallable, and the subscription is
                    // tracked in compositeDisposable together with the activity's other
                    // subscriptions.
                    val owner = appDataStoreProvider.getOwner()
                    owner.getReceiverName(jid)
                }
                    .compose(freemarker.log.SchedulerTransformers.ioToMain())
                    .subscribe {

                        // A null name becomes empty. The title then uses send_to_group or
                        // send_to_p2p, depending on whether the jid is a group.
                        recipientName = it ?: ""

                        val title = if (JidUtils.isGroup(jid)) StringUtils.format(
                            this@BaseCustomFileActivity,
                            R.string.send_to_group,
                            recipientName
                        ) else StringUtils.format(
                            this@BaseCustomFileActivity,
                            R.string.send_to_p2p,
                            recipientName
                        )
                        toolbar.title = title
                    }
                    .let { compositeDisposable.add(it) }

            }
        }

        // The adapter gets a FilePagingListener bound to this activity before it is attached to
        // the list.
        adapter = createAdapter()
        (adapter as FilePagingRecyclerAdapter).receiver = FilePagingListener(this)
        rvFiles.adapter = adapter

        lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer paging snapshot arrives, so
            // only the latest file list is submitted.
            viewModel.files.collectLatest {
                adapter?.pagingDataAdapter()?.submitData(it)
            }
        }

        // The toolbar starts with an empty title and the tap-to-select subtitle.
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        toolbar.subtitle = getString(R.string.tap_to_select)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        setViewBackgroundAttr(R.id.v_header, R.attr.themeHeaderBackground)
        lazyMediaStoreProvider.get().bindToLifecycle(lifecycle)

        // Runs when the confirmation dialog posts a result under DIALOG_RESULT_MEDIA_SEND. The
        // document list goes back unchanged as EXTRA_DOCUMENT_ENTITY_LIST with RESULT_OK, and then
        // the activity finishes.
        supportFragmentManager.setFragmentResultListener(
            "DIALOG_RESULT_MEDIA_SEND",
            this
        ) { _, result ->
            val documents = result.getSerializable("EXTRA_DOCUMENT_ENTITY_LIST")
            setResult(RESULT_OK, Intent().putExtra("EXTRA_DOCUMENT_ENTITY_LIST", documents))
            finish()
        }
    }
}
