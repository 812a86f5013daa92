/*
 * Runs a chat-history import screen. onCreate reads the import description and chat ids from the
 * launching intent. It then starts one background chain that measures the import, starts progress
 * updates, matches users, parses the export file, inserts the messages and deletes the temporary
 * import files. A separate subscription feeds progress values to the circular bar. When the main
 * chain succeeds, the layout swaps from the in-progress group to the finished group, analytics are
 * sent and an ImportChatHistoryFinishEvent is posted on RxBus. Any failure shows an error toast
 * and finishes with DEFAULT_RESULT, while the Done button returns RESULT_OK with the chat id.
 */
package com.sysabex.bip.ui.chat.importedchat

import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.common.base.Stopwatch
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.widgets.BipThemeButton
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.channel.featurechannels.IntentParser
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.xmpp.XmppMessage
import com.sysabex.biputil.FileSizeFormatter
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.perf.PerformanceTimer
import com.sysabex.biputil.rxbus.RxBus
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.customviews.CircularProgressBar
import com.sysabex.biputil.ui.dialogs.ToastDialog
import com.sysabex.data.util.ImportChatHistoryFinishEvent
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageType
import com.sysabex.repositories.ConversationRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jivesoftware.smack.packet.Packet
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ImportChatProgressActivity : BaseFragmentToolbarActivity() {

    /**
     * View lookups are lazy, so each resolves on first use, which must come after setContentView
     * in onCreate.
     */
    private val btnDone by lazy { findViewById<BipThemeButton>(R.id.btn_import_done) }
    private val groupImportInProgress by lazy { findViewById<Group>(R.id.group_importing) }
    private val importChatSize by lazy { findViewById<TextView>(R.id.import_chat_text_size) }
    private val importChatTitle by lazy { findViewById<TextView>(R.id.import_chat_title) }
    private val groupImportFinished by lazy { findViewById<Group>(R.id.group_importing_finished) }
    private val progressBar by lazy { findViewById<CircularProgressBar>(R.id.import_chat_progressbar) }
    private val tvContent by lazy { findViewById<TextView>(R.id.import_chat_content) }

    private lateinit var importChatObject: ImportChatObject

    @Inject
    lateinit var importChatHistoryHelper: ImportChatHistoryHelper
    /**
     * Started just before the import chain; trackImportFinished reads its elapsed milliseconds, so
     * the logged time covers measuring, parsing, inserting and cleanup.
     */
    private lateinit var stopWatch: Stopwatch

    //Ids of the imported messages
    private val importedMessages = ArrayList<String>()
    /**
     * Stays 0 until the import chain's map step sets it from getImportSize; it is both the input
     * to the progress observable and the size sent to analytics.
     */
    private var fileSize: Long = 0

    @Inject
    lateinit var conversationRepository: dagger.Lazy<ConversationRepository>

    companion object {
        // Equals Activity.RESULT_CANCELED, so a caller sees an error exit the same way as a
        // cancel.
        const val DEFAULT_RESULT = 0
        const val EXTRA_GROUP_JID = "extra_group_jid"
        const val EXTRA_NEW_CHAT_USERS_JIDS = "extra_new_chat_jids"
        const val EXTRA_REJECTED_USERS = "EXTRA_REJECTED_USERS"
        const val EXTRA_IMPORT_CHAT_OBJECT = "extra_import_chat_object"
        const val EXTRA_NEW_CHAT = "extra_new_chat"
    }

    /**
     * Shared exit for missing extras, a missing import object and any error from the import chain;
     * it can run before injection, so it touches no injected field.
     */
    private fun showImportErrorAndFinish() {
        ToastDialog(this, "Error during importing chat history", 1).show()
        setResult(DEFAULT_RESULT)
        finish()
    }

    /**
     * While importing, back re-shows the progress description and stays; once the finished group
     * is visible it acts like Done, so the caller still gets RESULT_OK and the extras.
     */
    override fun onBackPressed() {
        if (groupImportFinished.visibility == View.VISIBLE) {
            btnDone.performClick()
        } else {
            ToastDialog(
                this,
                StringUtils.getFormattedString(
                    this,
                    R.string.import_chat_history_progress_desc,
                    ViewUtils.getString(R.string.postfix_4, this)
                ),
                0
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_chat_progress)

        val extras = intent.extras
        if (null == extras) {
            AppLogger.error(
                ImportChatProgressActivity::class.java.simpleName,
                "extras in empty", null
            )
            showImportErrorAndFinish()
            return
        }

        // Defaults to an empty string when absent; this id, not importChatObject.groupJid, is used
        // for parsing, inserting, the info message and the result.
        val groupJid = extras.getString(EXTRA_GROUP_JID, "")
        // Either list may be null; newChatUsersJids goes to matchUsers and rejectedUsers is
        // returned unchanged through Done.
        val newChatUsersJids = extras.getStringArrayList(EXTRA_NEW_CHAT_USERS_JIDS)
        val rejectedUsers = extras.getStringArrayList(EXTRA_REJECTED_USERS)

        try {
            // The !! turns a missing parcel, or a value of another type (the as? cast yields
            // null), into a NullPointerException that the catch routes to the error exit.
            importChatObject = (if (ViewUtils.isAtLeastTiramisu()) {
                IntentParser.getImportChatObject(extras)
            } else {
                extras.getParcelable(EXTRA_IMPORT_CHAT_OBJECT) as? ImportChatObject
            })!!
        } catch (e: NullPointerException) {
            AppLogger.error(
                ImportChatProgressActivity::class.java.simpleName,
                "importChatObject is NULL",
                e
            )
            showImportErrorAndFinish()
            return
        }

        setToolbarTitle(importChatObject.chatName)

        tvContent.text = StringUtils.getFormattedString(
            this,
            R.string.import_chat_history_progress_desc,
            ViewUtils.getString(R.string.postfix_4, this)
        )
        val isNewChat = extras.getBoolean(EXTRA_NEW_CHAT, false)
        // Injection runs only after both extras checks, so the helper and repository are usable
        // from here on but not in the early exits.
        applicationComponent.inject(this)
        stopWatch = PerformanceTimer.createStarted()

        // The map block performs the whole import off the main thread, so any exception thrown
        // inside it, from sizing to inserting, reaches the error handler below.
        val disposable = Single.fromCallable { importChatHistoryHelper.getImportSize(importChatObject) }
            .map { size ->
                AndroidSchedulers.mainThread().scheduleDirect {
                    // Views may only be touched on the main thread, so the size label update is
                    // posted there instead of being set inline.
                    importChatSize.text = Formatter.formatFileSize(this, size)
                }
                // Must be assigned before subscribeToProgressUpdate, which passes fileSize to
                // getProgressObservable; called earlier, it would receive 0.
                fileSize = size
                subscribeToProgressUpdate()
                val isOneToOneChat = importChatObject.isOneToOne
                ImportUsers.matchUsers(
                    this,
                    importChatObject.groupJid,
                    importChatObject.users,
                    isOneToOneChat,
                    newChatUsersJids
                )
                ImportUsers.findMe(importChatObject.chatName, importChatObject.users, isOneToOneChat)
                val messages = importChatHistoryHelper.parseWhatsAppFile(this, importChatObject, groupJid)
                importedMessages.addAll(
                    importChatHistoryHelper.insertToDB(this, groupJid, messages, isOneToOneChat)
                )
                // Started without waiting: its work is subscribed on the IO scheduler, so this
                // chain goes on to delete files and may complete before the info message is sent.
                sendImportInfoMessage(groupJid, isOneToOneChat, isNewChat)
                // Remove the temporary files of the imported chat
                val fileSizeFormatter = FileSizeFormatter.getInstance()
                // A null directory or a null listFiles result skips deletion; files are removed
                // only after a successful insert, because an earlier throw leaves the block.
                val files = fileSizeFormatter.fileStorage.getImportChatDir()?.listFiles()
                if (files != null) {
                    for (file in files) {
                        fileSizeFormatter.delete(file)
                    }
                }
            }
            .compose(freemarker.log.SchedulerTransformers.ioToMain())
            .subscribe(
                {
                    // Runs on the main thread and swaps the visible groups, which also switches
                    // onBackPressed to the Done path.
                    importChatTitle.setText(R.string.import_chat_history_progress_completed)
                    groupImportInProgress.visibility = View.GONE
                    groupImportFinished.visibility = View.VISIBLE
                    trackImportFinished(isNewChat)
                    // Subscribers learn which chat finished, using the same groupJid that Done
                    // returns to the caller.
                    RxBus.bus.onNext(ImportChatHistoryFinishEvent(groupJid))
                },
                {
                    AppLogger.error(
                        ImportChatProgressActivity::class.java.simpleName,
                        "importChatHistory error",
                        it
                    )
                    showImportErrorAndFinish()
                }
            )
        compositeDisposable.add(disposable)

        btnDone.setOnClickListener {
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(EXTRA_GROUP_JID, groupJid)
                    .putStringArrayListExtra(EXTRA_REJECTED_USERS, rejectedUsers)
                    .putExtra(EXTRA_NEW_CHAT, isNewChat)
            )
            finish()
        }
    }

    /**
     * Values above 100 are dropped, so the bar never overshoots; this subscription is added to
     * compositeDisposable alongside the import chain.
     */
    private fun subscribeToProgressUpdate() {
        val disposable = importChatHistoryHelper.getProgressObservable(fileSize)
            .filter { it <= 100.0f }
            .compose(freemarker.log.SchedulerTransformers.ioToMain())
            .subscribe { progressBar.setProgress(it) }
        compositeDisposable.add(disposable)
    }

    /**
     * For example, a one-to-one new chat sends "NewChat" under "ImportP2P", and an existing group
     * sends "ExistGroup" under "ImportGroup".
     */
    private fun trackImportFinished(isNewChat: Boolean) {
        AnalyticsTracker.sendEvent("End", this, "ImportingProcess", "Action")
        val isOneToOne = importChatObject.isOneToOne
        AnalyticsTracker.sendEvent(
            if (isOneToOne) {
                if (isNewChat) "NewChat" else "ExistChat"
            } else {
                if (isNewChat) "NewGroup" else "ExistGroup"
            },
            this,
            if (isOneToOne) "ImportP2P" else "ImportGroup",
            "Type"
        )
        // Size and time go out as two separate Quality events, each a one-key JSON object such as
        // {"Size": 1048576} followed by {"Time": 3200}.
        val sizeJson = JSONObject()
        sizeJson.put("Size", fileSize)
        AnalyticsTracker.sendEvent(sizeJson, this, "ImportingProcess", "Quality")
        val timeJson = JSONObject()
        val spentTime = PerformanceTimer.elapsed(stopWatch, TimeUnit.MILLISECONDS)
        timeJson.put("Time", spentTime)
        AnalyticsTracker.sendEvent(timeJson, this, "ImportingProcess", "Quality")
        AppLogger.info(
            ImportChatProgressActivity::class.java.simpleName,
            "Spent time on chat importing: $spentTime MILLISECONDS, imported messages: ${importedMessages.size}"
        )
    }

    private fun sendImportInfoMessage(groupJid: String, isOneToOneChat: Boolean, isNewChat: Boolean) {
        // Existing group chats get no info message; one-to-one chats and new chats both do.
        if (isOneToOneChat || isNewChat) {
            Single.fromCallable { importChatHistoryHelper.getImportInfoState(this, groupJid, isOneToOneChat) }
                .filter { it.first }
                .subscribeOn(Schedulers.io())
                .subscribe { pair ->
                    val messageContext =
                        if (isOneToOneChat) MessageContext.NORMAL.value else MessageContext.GROUP.value
                    // Builds an import-history message with a fresh packet id and the current
                    // time; the context is NORMAL for one-to-one chats and GROUP otherwise.
                    val message = XmppMessage(
                        MessageType.IMPORT_WA_CHAT_HISTORY.value, messageContext, "", 0, "", "", 0L,
                        null, null, null, false, null, 0, Packet.nextID(), null, System.currentTimeMillis(),
                        null, 0, true, null, null, 1.0f, null, null, null, null, null, null
                    )
                    messagingPresenter.get().messageSender.sendMessage(message, groupJid)
                    // Sets the bit with value 4 and keeps the others, so 1 becomes 5 and 4 stays
                    // 4, then stores the result for this chat.
                    val newOptions = pair.second or 4
                    run {
                        conversationRepository.get().updateOptions(newOptions, groupJid)
                    }
                }
        }
    }

}
