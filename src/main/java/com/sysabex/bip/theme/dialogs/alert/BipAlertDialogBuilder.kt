/*
 * Collects an alert's title, message, list of actions and up to two buttons through setters, then
 * turns them into an AppCompat AlertDialog. create() returns it unshown, while build() wraps it in
 * a BipAlertDialog and shows it at once. Setters may be called in any order before either call,
 * and a later call replaces the earlier value.
 */
package com.sysabex.bip.theme.dialogs.alert

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Builds an alert with a message and yes/no buttons; build() shows it. */
class BipAlertDialogBuilder(private val context: Context) {
    /**
     * Read only when create() or build() runs, so it must be set before them.
     */
    var cancelable: Boolean = true
    private var messageRes: Int = 0
    /**
     * The button's text resource with its listener; null leaves that button out.
     */
    private var positive: Pair<Int, DialogInterface.OnClickListener>? = null
    private var negative: Pair<Int, DialogInterface.OnClickListener>? = null

    fun setMessage(messageRes: Int) {
        this.messageRes = messageRes
    }

    fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener) {
        positive = textRes to listener
    }

    fun setNegativeButton(textRes: Int, listener: DialogInterface.OnClickListener) {
        negative = textRes to listener
    }

    private var title: CharSequence? = null
    private var items: List<BipAlertItemProperties> = emptyList()
    private var onItem: ((Int) -> Unit)? = null

    fun setTitle(title: CharSequence) {
        this.title = title
    }

    /** A list of actions; a tap on one gives its position. */
    fun setItemsWithIcon(items: List<BipAlertItemProperties>, listener: (Int) -> Unit) {
        this.items = items
        onItem = listener
    }

    /** The alert, not shown yet. */
    fun create(): AlertDialog {
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        title?.let { builder.setTitle(it) }
        if (messageRes != 0) builder.setMessage(messageRes)
        if (items.isNotEmpty()) {
            // Only the texts are shown. A tap passes the row's index, so tapping the third action
            // gives 2.
            builder.setItems(items.map { it.text }.toTypedArray()) { _, which -> onItem?.invoke(which) }
        }
        positive?.let { builder.setPositiveButton(it.first, it.second) }
        negative?.let { builder.setNegativeButton(it.first, it.second) }
        return builder.create()
    }

    /**
     * Makes the same dialog as create(), so a change to one must go into both.
     */
    fun build(): BipAlertDialog {
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        title?.let { builder.setTitle(it) }
        if (messageRes != 0) builder.setMessage(messageRes)
        if (items.isNotEmpty()) {
            builder.setItems(items.map { it.text }.toTypedArray()) { _, which -> onItem?.invoke(which) }
        }
        positive?.let { builder.setPositiveButton(it.first, it.second) }
        negative?.let { builder.setNegativeButton(it.first, it.second) }
        return BipAlertDialog(builder.create()).also { it.show() }
    }
}
