/*
 * Handles a date picked in the expiry date dialog by opening a themed time picker with a suggested
 * starting time. When the chosen day is today and the minimum expiry is measured in hours, the
 * starting hour moves forward by that amount, capped at 23. For example, at 21:00 with a minimum
 * of 3 hours the picker opens at 23. Cancelling the time picker calls onCancelListener, and
 * confirming passes the date and time to ShowExpireDatePickerTimeSetListener.
 */
package com.sysabex.bip.group.poll.ui.view

import android.content.Context
import android.widget.DatePicker
import com.sysabex.bip.config.entity.ExpireDate
import com.sysabex.bip.config.entity.ExpireTimeType
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.dialogs.ThemedTimePickerDialog
import java.util.Calendar

internal class ShowExpireDatePickerDateSetListener(
    private val context: Context,
    private val minExpireDate: ExpireDate,
    private val onCancelListener: () -> Unit,
    private val onTimeSelectedListener: (Long) -> Unit
) : (DatePicker, Int, Int, Int) -> Unit {

    override fun invoke(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val now = Calendar.getInstance()
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentDay = now.get(Calendar.DAY_OF_MONTH)
        // The month is compared in the zero-based form that both Calendar and the DatePicker
        // callback use.
        val hour = if (now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == month &&
            currentDay == dayOfMonth && minExpireDate.type == ExpireTimeType.HOUR) {
            (currentHour + minExpireDate.amount).coerceAtMost(23)
        } else {
            currentHour
        }
        val minute = now.get(Calendar.MINUTE)
        val theme = ThemeManager.currentTheme()
        val timePickerDialog = ThemedTimePickerDialog(context, theme, ShowExpireDatePickerTimeSetListener(year, month, dayOfMonth, onTimeSelectedListener), hour, minute)
        // Cancelling the time dialog reports a cancel even though a date was already picked.
        timePickerDialog.setOnCancelListener { onCancelListener() }
        timePickerDialog.show()
    }
}
