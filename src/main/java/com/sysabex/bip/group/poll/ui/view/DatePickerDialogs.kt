/*
 * Shows a themed date picker that opens on today, with the selectable range set from the minimum
 * and maximum expiry dates.
 */
package com.sysabex.bip.group.poll.ui.view

import android.content.Context
import com.sysabex.bip.config.entity.ExpireDate
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireDateUtils
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.dialogs.BipDatePickerDialog
import java.util.Calendar

/** The poll expiry's own moment: the app's date picker between the limits, then the time picker. */
object DatePickerDialogs {
    fun show(context: Context, minDate: ExpireDate, maxDate: ExpireDate, onCancel: () -> Unit, onTimeSelected: (Long) -> Unit) {
        val now = Calendar.getInstance()
        val onDateSet = ShowExpireDatePickerDateSetListener(context, minDate, onCancel, onTimeSelected)
        // The month from Calendar is zero-based, as the picker expects. The date-set callback is
        // forwarded to the listener built above.
        BipDatePickerDialog(context, ThemeManager.getCurrentTheme(), { picker, year, month, day -> onDateSet(picker, year, month, day) },
            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).apply {
            // The limits are set before show(), so days outside them are already disabled when the
            // dialog first appears.
            datePicker.minDate = ExpireDateUtils.toCalendar(minDate).timeInMillis
            datePicker.maxDate = ExpireDateUtils.toCalendar(maxDate).timeInMillis
            // Cancelling the dialog, for instance with back, calls onCancel.
            setOnCancelListener { onCancel() }
        }.show()
    }
}
