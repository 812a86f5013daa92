/*
 * Runs the contextual selection mode for the SMS conversation list. It turns the delete,
 * select-all and mark-as-read menu items on or off from the adapter's current selection, and it
 * carries out those actions. Delete and mark-as-read run only when the app is the default SMS app.
 * Otherwise a prompt is shown, with flow reason 2 for delete and 3 for mark-as-read. A shared
 * SelectionState keeps the open delete dialog so that repeated taps reuse it, and clearSelection
 * dismisses it.
 */
package com.sysabex.bip.sms.ui

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.bip.R
import com.sysabex.bip.sms.helpers.SmsContactsHelper
import com.sysabex.bip.ui.main.conversation.base.ConversationsMultiChoiceListener
import o.AlertDialogBuilder
import common.ConversationCallback
import common.ResourceUtils
import common.SelectionState
import common.SmsConversation
import common.SmsPermissionCancelListener
import common.SmsPermissionConfirmListener
import o.StringResourceUtils

class SmsConversationsMultiChoiceListener(
    activity: AppCompatActivity,
    val adapter: SmsConversationsRecyclerViewAdapter
) : ConversationsMultiChoiceListener(
    activity,
    adapter
) {
    override val contextMenu: Int
        get() = R.menu.contextual_sms_menu_home
    val selectionState: SelectionState = SelectionState()
    val callback = ConversationCallback(this)

    override fun updateMenuItems(selectedCount: Int) {
        setMenuItemEnabled(R.id.item_delete, selectedCount > 0)
        setMenuItemEnabled(R.id.item_select_all, !adapter.isAllSelected())

        // Mark-as-read is offered only while an unread conversation is selected.
        var visibleMarkAsReadItem = false
        // return@forEach only leaves the current lambda call, so the remaining positions are still
        // visited. Once the flag is true it stays true.
        adapter.selectedPositions.toList().forEach {
            val item = adapter.getItem(it.toInt())

            if (item != null && item is SmsConversation && !item.isRead) {
                visibleMarkAsReadItem = true
                return@forEach
            }
        }
        setMenuItemEnabled(R.id.item_mark_as_read, visibleMarkAsReadItem)
    }

    /**
     * Clears the selected set and dismisses any pending dialog before the action mode ends. With
     * no dialog open, the safe call does nothing.
     */
    override fun clearSelection() {
        with(selectionState) {
            selected.clear()
            dialog?.dismiss()
        }
        finishSelection()
    }

    override fun handleMenuItem(itemId: Int) {
        when (itemId) {
            R.id.item_select_all -> {
                adapter.selectAll()
                // With 12 conversations the title becomes "12". Select-all is then disabled,
                // because nothing is left to add.
                val count = adapter.selectedCount.toString()
                actionMode?.title = count
                setMenuItemEnabled(R.id.item_select_all, false)
            }
            R.id.item_delete -> {
                if (SmsContactsHelper.isDefaultSmsApp()) {
                    val selectedItems = adapter.selectedItems
                    if (selectedItems.isNotEmpty()) {
                        val dialog: Dialog? = selectionState.dialog
                        // A dialog that is still showing blocks a second one, so repeated delete
                        // taps cannot stack confirmations.
                        val isDialogInProgress = dialog != null && dialog.isShowing
                        if (!isDialogInProgress) {
                            AlertDialogBuilder(activity).apply {
                                setTitle(R.string.delete_selected_conversations_header)
                                setMessage(R.string.delete_selected_conversations_text)
                                onPositiveClickListener = DeleteConversationsClickListener(selectionState, selectedItems, activity, callback, 0)
                                // The shown dialog is stored so that later delete taps and
                                // clearSelection can find it.
                                selectionState.dialog = show()
                            }
                        }
                    }
                } else showConfirmDialog(2)
            }

            R.id.item_mark_as_read -> {
                if (SmsContactsHelper.isDefaultSmsApp()) {
                    val selectedItems = adapter.selectedItems
                    // Unlike delete, this path has no empty-selection check and no confirmation
                    // dialog.
                    selectionState.markAllAsRead(activity, selectedItems, callback)
                } else showConfirmDialog(3)
            }

        }
    }

    // Asks the user to make this app the default SMS app before the requested action can run.
    fun showConfirmDialog(flowReason: Int) {
        val builder = AlertDialogBuilder(activity)
        val title: String = StringResourceUtils.format(
            activity,
            R.string.default_sms_app_permission,
            ResourceUtils.getString(R.string.postfix_4, activity)
        )
        with(builder) {
            // The formatted permission text is set as the dialog's message, not as its title.
            message = title
            setNegativeButton(R.string.cancelButtonText, SmsPermissionCancelListener(this@SmsConversationsMultiChoiceListener))
            setPositiveButton(R.string.okButtonText, SmsPermissionConfirmListener(this@SmsConversationsMultiChoiceListener, flowReason, 0))
            show()
        }
    }
}
