/*
 * Lets the user pick audio files or documents from a paged local list and returns their paths to
 * the calling chat screen as an activity result. onCreate reads the chat target and flags from the
 * launching intent, looks up the chat name off the main thread for the toolbar title, and observes
 * one paged list chosen by the audio flag. Each emitted list rebuilds the adapter. Taps toggle
 * entries in selectedPositions, which drives the toolbar subtitle and whether the send button is
 * shown. Send checks the channel and count limits, asks for confirmation, then packs the selected
 * paths, the original flags and the caption into the result intent.
 */
package com.sysabex.bip.ui.chat.document

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.mediastore.MediaStoreProvider
import com.sysabex.bip.rater.AppRater
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.components.BipTextView
import common.ActivityHelper
import common.AlertHelper
import o.ChatUtils
import common.ConfirmDialogBuilder
import common.DocumentAdapter
import common.DocumentItem
import common.DocumentViewModel
import common.ResourceFormatter
import o.SchedulerComposer
import com.sysabex.biputil.strings.StringUtils
import common.ToastHelper
import com.sysabex.biputil.ui.base.components.BipToolbar as ToolbarView
import zen.ViewUtils
import dagger.Lazy
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import javax.inject.Inject
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class CustomDocumentActivity : BaseFragmentToolbarActivity() {

    /**
     * Dagger's Lazy builds the provider only on the first get(), which happens in onCreate after
     * injection.
     */
    @Inject
    lateinit var lazyMediaStoreProvider: Lazy<MediaStoreProvider>

    @Inject
    override lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both views are resolved on first access, so they must not be touched before setContentView
     * in onCreate.
     */
    private val fabSend: FloatingActionButton by lazy { findViewById(R.id.fab_document_send) }
    private val rvDocument: BipRecyclerView by lazy { findViewById(R.id.rv_document) }

    /**
     * Adapter positions in tap order, not sorted. They index the current paged list only, so they
     * lose meaning when a new list arrives.
     */
    private val selectedPositions = ArrayList<Int>()
    private var adapter: DocumentAdapter? = null
    private var jid: String? = null
    private lateinit var toolbar: ToolbarView
    private lateinit var documentViewModel: DocumentViewModel
    private var isAudio: Boolean = false
    private var isContextSms: Boolean = false
    private var hideReceiverUsers: Boolean = false
    private var caption: MediaCaption? = null
    /**
     * Filled in asynchronously by setToolbarTitle. Until the lookup finishes it is empty, and
     * confirmation texts built before then use the empty name.
     */
    private var groupName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams
                .FLAG_SECURE
        )
        (application as BipApplication).appComponent.inject(this)
        documentViewModel = ViewModelProvider(this, viewModelFactory).get(
            DocumentViewModel::class.java
        )
        // A window feature has to be requested before any content is added, so this call precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        setContentView(R.layout.document_main)
        fabSend.setOnClickListener { sendDocuments() }
        rvDocument.setLifecycleOwner(this)
        val llm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvDocument.layoutManager = llm

        val mDocBrowserLayout: LinearLayout = findViewById(R.id.doc_browser_layout)
        val mDocBrowserTextView: BipTextView = findViewById(R.id.doc_browser_text)
        mDocBrowserTextView.text = getString(R.string.browse_docs)
        mDocBrowserLayout.setOnClickListener { ActivityHelper.openFileBrowser(mContext) }

        // Without extras, jid stays null and isAudio stays false, so the document list is shown
        // and no title lookup runs.
        intent.extras?.let {
            jid = it.getString("EXTRA_JID")
            it.getBoolean("EXTRA_CALL_FROM_EDIT", false)
            isContextSms = it.getBoolean("EXTRA_IS_CONTEXT_SMS")
            hideReceiverUsers = it.getBoolean("EXTRA_HIDE_RECEIVER_USERS")
            caption = intent.getSerializableExtra("EXTRA_CAPTION") as MediaCaption?
            isAudio = it.getBoolean("EXTRA_AUDIO", false)
            ViewUtils.setVisible(!isAudio, mDocBrowserLayout)
            // The chat name is looked up on the io scheduler. The subscription is kept in
            // compositeDisposable, and its result sets groupName and the title.
            jid?.let { targetJid ->
                val disposable = Single.fromCallable { resolveGroupName(targetJid) }
                    .compose(SchedulerComposer(Schedulers.io()))
                    .subscribe { name -> setToolbarTitle(name) }
                compositeDisposable.add(disposable)
            }
        }

        /** Bind the [MediaStoreProvider] to this activity's lifecycle. */
        val mediaStoreProvider = lazyMediaStoreProvider.get()
        mediaStoreProvider.bindToLifecycle(lifecycle)

        // This call must come after the extras are read, because it branches on isAudio.
        observeDocumentLists()

        // LiveData delivers only once the lifecycle is started, so setupAdapter, which writes to
        // the toolbar, runs after this assignment.
        setUpToolbar()
        setHeaderBackground(
            R.id.headerDocument, R.attr.themeHeaderBackground
        )

    }

    override fun setUpToolbar() {
        toolbar = findViewById(R.id.toolbar)
        // The title stays blank until the name lookup calls setToolbarTitle.
        toolbar.setTitle("")
        toolbar.setSubtitle(getString(R.string.tap_to_select))
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowTitleEnabled(true)
        }
    }

    // Media type 5 lists the audio files, media type 8 the documents.
    private fun observeDocumentLists() {
        if (isAudio) {
            // The LiveData is kept in the view model, so a recreated activity reuses the existing
            // paged query instead of building a new one.
            if (documentViewModel.audiosLiveData == null) {
                documentViewModel.audiosLiveData = LivePagedListBuilder(
                    documentViewModel.repository.documentDao.getByMediaTypes(listOf(5)),
                    documentViewModel.listConfig
                ).build()
            }
            // The value is non-null here because the branch above assigns it when missing. The
            // observer is tied to this activity's lifecycle.
            documentViewModel.audiosLiveData!!.observe(this) { setupAdapter(it) }
        } else {
            if (documentViewModel.documentsLiveData == null) {
                documentViewModel.documentsLiveData = LivePagedListBuilder(
                    documentViewModel.repository.documentDao.getByMediaTypes(listOf(8)),
                    documentViewModel.listConfig
                ).build()
            }
            documentViewModel.documentsLiveData!!.observe(this) { setupAdapter(it) }
        }
    }

    private fun setupAdapter(pagedList: PagedList<DocumentItem>) {
        // Every new paged list replaces the whole adapter. selectedPositions is cleared, since
        // stored indices would not match positions in the latest list.
        selectedPositions.clear()
        updateSelectionCount(0)
        adapter = DocumentAdapter(mContext, pagedList, isAudio)
        adapter?.selectionListener = object : DocumentAdapter.SelectionListener {
            override fun onItemClick(position: Int) {
                toggleSelection(position)
            }
        }
        rvDocument.adapter = adapter
    }

    private fun sendDocuments() {
        // Channels accept one item per send. This check runs before the limit check, so a channel
        // with 31 selections gets the channel warning.
        if (ChatUtils.isChannel(jid) && selectedPositions.size > 1) {
            ToastHelper.show(this, R.string.channel_warning_send_multiple_msgs)
            return
        }
        // Sending is refused once more than 30 items are selected. Exactly 30 is still allowed.
        if (isSelectionLimitReached()) {
            AlertHelper.showSelectionLimit(
                this,
                null,
                30
            )
            return
        }
        // Closing with nothing selected sets no result, so the caller receives the default
        // canceled result.
        if (selectedPositions.isEmpty()) {
            finish()
            return
        }
        val isGroup = ChatUtils.isGroup(jid)
        val title: String
        val size: Int = selectedPositions.size
        val key: Int
        // One item puts its file name and the chat name into the message. Several items use the
        // count instead, e.g. 3 selections in a group format group_send_files_confirm with 3.
        if (size == 1) {
            val docName = adapter?.items?.get(selectedPositions[0])?.path
            val file = StringUtils.getFileName(docName)
            key = if (isGroup)
                R.string.group_send_file_confirm
            else
                R.string.p2p_send_file_confirm
            title = ResourceFormatter.format(key, file, groupName)
        } else {
            key = if (isGroup)
                R.string.group_send_files_confirm
            else
                R.string.p2p_send_files_confirm
            title = ResourceFormatter.format(key, size, groupName)
        }
        ConfirmDialogBuilder(mContext)
            .setMessage(title)
            .setCancelable(false)
            .setPositiveButton(R.string.send) {
                // The positions are read when the button is pressed, so they match the selection
                // at that moment.
                sendDocuments(selectedPositions, this)
            }.create().show()
    }

    private fun resolveGroupName(jid: String): String {
        val name = ChatUtils.getChatName(this, jid)
        // A null or empty name becomes an empty string.
        return if (TextUtils.isEmpty(name)) "" else name.orEmpty()
    }

    private fun setToolbarTitle(name: String?) {
        groupName = name ?: ""
        toolbar.setTitle(
            ResourceFormatter.format(
                R.string.send_to_group, groupName
            )
        )
    }

    /**
     * Builds the result intent from the current selection and closes the picker.
     */
    private fun sendDocuments(selectedPositions: ArrayList<Int>, context: CustomDocumentActivity) {

        // Paths follow tap order. A missing adapter or item adds an empty string, so the list
        // length always equals the selection count.
        val list: ArrayList<String> = ArrayList()
        for (selectedPosition in selectedPositions) {
            list.add(adapter?.items?.get(selectedPosition)?.path ?: "")
        }
        val intent = Intent(mContext, ChatHelper.getChatActivityClass(jid))
        intent.putExtra("EXTRA_JID", jid)
        intent.putExtra("EXTRA_IS_CONTEXT_SMS", isContextSms)
        intent.putExtra("EXTRA_AUDIO", isAudio)
        intent.putExtra("EXTRA_HIDE_RECEIVER_USERS", hideReceiverUsers)
        // The cast picks the Serializable overload of putExtra for the path list.
        intent.putExtra("EXTRA_PATH_LIST", list as Serializable)
        intent.putExtra("EXTRA_CAPTION", caption as Serializable?)
        context.setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun isSelectionLimitReached() = selectedPositions.size > 30

    /**
     * indexOf searches by value and removeAt removes by index. For example, with [4, 1] selected,
     * tapping 4 finds index 0 and leaves [1] with a count of 1.
     */
    private fun toggleSelection(position: Int) {
        val index = selectedPositions.indexOf(position)
        if (index != -1) {
            selectedPositions.removeAt(index)
            updateSelectionCount(selectedPositions.size)
            adapter?.setSelected(position, false)
        } else {
            selectedPositions.add(position)
            updateSelectionCount(selectedPositions.size)
            adapter?.setSelected(position, true)
        }
    }

    /**
     * A count of zero restores the tap hint and hides the send button. Any other count shows the
     * formatted number and the button.
     */
    private fun updateSelectionCount(selectedCount: Int) {
        toolbar.subtitle = if (selectedCount != 0) {
            ResourceFormatter.format(
                R.string.number_selected,
                selectedCount
            )
        } else {
            getString(R.string.tap_to_select)
        }
        ViewUtils.setVisible(selectedCount != 0, fabSend)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 11 is passed on unchanged as this activity's own result,
        // cancel codes included, and the picker closes.
        if (requestCode == 11) {
            setResult(resultCode, data)
            finish()
        }
    }

    /**
     * Hands every touch on the given rating bar to AppRater. Its return value decides whether the
     * event is consumed.
     */
    class RatingTouchListener constructor(private val ratingBar: MaterialRatingBar) :
        View.OnTouchListener {
        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            return AppRater.onRatingBarTouch(ratingBar, view, motionEvent)
        }
    }
}
