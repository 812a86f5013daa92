package com.galrator.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.galrator.remote.model.base.RequestHeader
import com.galrator.ui.login.LoginFragment
import common.applyBackgroundTint

/** The sign-in steps' page background and keyboard. */
object AccountUtils {
    @JvmStatic
    fun applyBackground(image: ImageView) = image.applyBackgroundTint()

    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** The sign-in's request headers, and its steps' state cleared once the sign-in is done. */
object HeaderUtils {
    @JvmStatic
    fun createHeader(): RequestHeader = AppHolder.getRequestHeaders()

    /** The sign-in is done: its step state starts afresh for the next one. */
    @JvmStatic
    fun resetFlow() {
        LoginFragment.currentStep = 0
        LoginFragment.currentPage = 0
        LoginFragment.pageCount = 0
        LoginFragment.cardStepCompleted = false
    }
}

/** A message with OK; [onOk] runs when it is closed. */
object AlertHelper {
    @JvmStatic
    fun showAlert(context: Context, message: String, onOk: () -> Unit) {
        AlertDialog.Builder(context).setMessage(message).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }.show()
    }
}

/** What a wallet code is for. */
object QrCodeManager2 {
    enum class UsageType { MONEY_TRANSFER, UNKNOWN }
}
