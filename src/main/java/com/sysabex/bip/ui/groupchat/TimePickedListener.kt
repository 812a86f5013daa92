package com.sysabex.bip.ui.groupchat

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * The group time's custom date: the picked day at the handed hour and minute becomes a duration from now, which the
 * screen applies as its custom option.
 */
class TimePickedListener(
    private val hourOfDay: Ref.IntRef,
    private val minute: Int,
    private val calendar: Calendar,
    private val activity: GroupTimeSelectActivity
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(year, month, dayOfMonth, hourOfDay.element, minute, 0)
        activity.applyCustomTime(calendar.timeInMillis - System.currentTimeMillis(), true)
    }
}
