/*
 * Shows the list of SMS and MMS conversations by supplying SMS-specific parts to the shared
 * ConversationsFragment base: a cursor loader over SmsConvContract, a converter from cursor rows
 * to SmsConversationEntity, a multi-choice listener with its adapter, and the empty view. Tapping
 * a row opens SmsChatActivity. If the app is not the default SMS app and the adapter has no cached
 * contact for that thread, a warning dialog appears instead. The list refreshes from several
 * sources: onResume reloads when SMS is enabled, a content observer watches the conversation URI
 * between onViewCreated and onDestroyView, and Rx subscriptions held in compositeDisposable react
 * to contact changes, adapter refresh events and reload events.
 */
package com.sysabex.bip.sms.ui

import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.sms.helpers.SmsContactsHelper
import com.sysabex.bip.sms.helpers.SmsConversationHelper
import com.sysabex.bip.ui.chat.SmsChatActivity
import com.sysabex.bip.ui.main.conversation.base.ConversationsFragment
import com.sysabex.bip.ui.main.conversation.base.ConversationsMultiChoiceListener
import com.sysabex.biputil.forEach
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.data.sql.BipCursorLoader
import o.AlertDialogBuilder
import shared.ContactsChangedEvent
import shared.EmptyViewBinding
import shared.FunctionConsumer
import common.Logger
import com.sysabex.biputil.permission.PermissionManager
import common.PermissionGroups
import com.sysabex.biputil.rxbus.RxBus
import shared.ScrollableToTop
import shared.SmsContentObserver
import shared.SmsConvContract
import shared.SmsConversationEntity
import shared.SmsFragmentTask
import o.StringFormatter
import o.StringResourceUtils
import o.UiSchedulers

class SmsConversationsFragment : ConversationsFragment(), ScrollableToTop {

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment. The observer is
     * registered in onViewCreated and unregistered in onDestroyView.
     */
    private val contentObserver = SmsContentObserver(Handler())

    /**
     * Computed once, when the fragment is constructed, so granting SMS permissions later does not
     * change it for this instance. onResume and isSmsEnabled both read this cached value.
     */
    private val smsEnabled =
        SmsContactsHelper.isSmsSupported() && PermissionManager.hasPermissions(BipApplication.getInstance(), *PermissionGroups.SMS)

    /**
     * A null cursor gives an empty list. Otherwise the per-row converter appends one entity for
     * each visited row with a valid _id, so the list can be shorter than the cursor.
     */
    override fun convertCursorToEntities(cursor: Cursor?): List<SmsConversationEntity> {
        val entities = ArrayList<SmsConversationEntity>()
        if (cursor != null) {
            cursor.forEach(SmsConversationsFragmentConvertCursorToEntities(cursor, this, entities))
        }
        return entities
    }

    /**
     * Does nothing while recyclerView is null. Otherwise it jumps without animation to position 0,
     * the newest conversation under the date DESC sort.
     */
    override fun scrollToTop() {
        val recyclerView: RecyclerView? = this.recyclerView
        recyclerView?.run {
            scrollToPosition(DEFAULT_POSITION)
        }
    }

    override fun createCursorLoader(): BipCursorLoader {
        val contentResolver: ContentResolver = SmsConvContract.contentResolver
        Logger.debug("SmsConvContract", "getMmsSmsConversations")
        // Only threads with at least one message are shown, and any extra filter is ANDed on. For
        // example, a filter "x" gives "message_count > 0 AND x", while an empty filter leaves just
        // "message_count > 0".
        val additionalSmsFiltering =
            SmsConversationHelper.getSmsFilterSelection()
        val selection =
            "message_count > 0" + if (additionalSmsFiltering.isEmpty()) "" else " AND $additionalSmsFiltering"
        // No selection arguments are passed, so the selection must be complete SQL on its own.
        // Rows come back newest first by date.
        return BipCursorLoader(
            BipApplication.getInstance(),
            SmsConvContract.uri,
            SmsConvContract.projection,
            selection,
            null,
            "date DESC"
        )
    }

    /**
     * The adapter is created here and passed only to the listener. getConversationsAdapter must
     * return this type for the casts in onItemClick and the contact-change handler to hold.
     */
    override fun createMultiChoiceListener(): ConversationsMultiChoiceListener {
        val smsConversationsAdapter = SmsConversationsRecyclerViewAdapter(this)
        return SmsConversationsMultiChoiceListener(requireActivity() as AppCompatActivity, smsConversationsAdapter)
    }

    /**
     * The title fills the shared empty-view string with the postfix_7 text, and the hint pairs
     * conversations_empty_hint with the SMS settings icon.
     */
    override fun setupEmptyView(emptyView: EmptyViewBinding) {
        val title = StringFormatter.format(
            context,
            R.string.conversations_or_calls_empty_view_title,
            StringResourceUtils.resolve(R.string.postfix_7, requireContext())
        )
        emptyView.titleView.text = title
        emptyView.setHint(R.string.conversations_empty_hint, R.drawable.ic_settings_sms)
    }

    override fun getContentType(): Int {
        return 10003
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sms_conversations
    }

    /**
     * Permissions are requested only once the app is the default SMS app. Otherwise it asks to
     * become the default with request code 1, and onActivityResult calls this method again for
     * code 1.
     */
    override fun requestSmsPermissions() {
        if (SmsContactsHelper.isDefaultSmsApp()) {
            runWithPermissions(SmsFragmentTask(this, 0), *PermissionGroups.SMS_WITH_CONTACTS)
        } else {
            SmsContactsHelper.requestDefaultSmsApp(requireActivity(), 1)
        }
    }

    /**
     * Null items and items that are not SmsConversationEntity are ignored. When the app is not the
     * default SMS app, only threads whose contact is already in contactCache open the chat, and
     * every other tap shows the warning dialog.
     */
    override fun onItemClick(recyclerView: BipRecyclerView, view: View?, position: Int, ev: MotionEvent) {
        val adapter = getConversationsAdapter() as SmsConversationsRecyclerViewAdapter
        val smsThread = adapter.getItem(position)
        if (smsThread != null) {
            if (smsThread is SmsConversationEntity) {
                if (!SmsContactsHelper.isDefaultSmsApp() && !adapter.contactCache.containsKey(smsThread.threadId)) {
                    val dialog = AlertDialogBuilder(requireContext())
                    dialog.icon = true
                    dialog.message = StringFormatter.format(
                        requireContext(),
                        R.string.default_sms_app_permission,
                        StringResourceUtils.resolve(R.string.postfix_4, requireContext())
                    )
                    dialog.title(R.string.warning)
                    dialog.positive(R.string.okButtonText)
                    dialog.show()
                } else {
                    val intent = Intent(requireContext(), SmsChatActivity::class.java)
                    intent.putExtra("SMS_THREAD_ID", smsThread.threadId)
                    intent.putExtra("EXTRA_DETECTED_CONTEXT", 5)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The branch depends on whether the app is now the default SMS app, not on resultCode. If it
     * is, code 1 retries the permission request, while codes 2 and 3 rerun the delete and
     * mark-as-read actions. If it is not, codes 2 and 3 only end action mode, and super is not
     * called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (SmsContactsHelper.isDefaultSmsApp()) {
            when (requestCode) {
                2 -> getMultiChoiceListener().performAction(R.id.item_delete)
                3 -> getMultiChoiceListener().performAction(R.id.item_mark_as_read)
                1 -> requestSmsPermissions()
            }
            super.onActivityResult(requestCode, resultCode, intent)
            return
        } else {
            when (requestCode) {
                3,
                2 -> getMultiChoiceListener().finishActionMode()
            }
            return
        }
    }

    /**
     * Subscribed once per fragment instance rather than once per view, so the handler checks
     * recyclerView for null itself. Events are moved to the main thread because the handler
     * updates the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable.add(
            RxBus.toObservable(ContactsChangedEvent::class.java)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(FunctionConsumer(SmsConversationsFragmentOnCreate(this), 8))
        )
    }

    /**
     * Pairs with the registration in onViewCreated. Without this call the observer would stay
     * registered after the view is gone.
     */
    override fun onDestroyView() {
        requireContext().contentResolver.unregisterContentObserver(contentObserver)
        super.onDestroyView()
    }

    /**
     * Reloads on every resume, but only when SMS support and permissions were present at
     * construction.
     */
    override fun onResume() {
        super.onResume()
        if (smsEnabled) {
            loader.reload()
        }
    }

    /**
     * notifyForDescendants is true, so changes to any URI under SmsConvContract.uri are reported
     * as well. Adapter refresh events only redraw the existing rows, while reload events rerun the
     * cursor query.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().contentResolver.registerContentObserver(SmsConvContract.uri, true, contentObserver)
        compositeDisposable.add(SmsConversationHelper.adapterRefreshEvents.subscribe(FunctionConsumer(SmsConversationsFragmentOnViewCreated1(this), 6)))
        compositeDisposable.add(SmsConversationHelper.reloadEvents.subscribe(FunctionConsumer(SmsConversationsFragmentOnViewCreated2(this), 7)))
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    override fun isSmsEnabled(): Boolean {
        return smsEnabled
    }
}
