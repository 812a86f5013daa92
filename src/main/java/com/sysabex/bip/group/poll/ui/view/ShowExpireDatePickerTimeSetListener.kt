/*
 * Combines the date captured earlier with the picked hour and minute into epoch milliseconds in
 * the device's default time zone, then passes the result to onTimeSelectedListener.
 */
package com.sysabex.bip.group.poll.ui.view

import android.widget.TimePicker
import java.util.Calendar

internal class ShowExpireDatePickerTimeSetListener(
    private  val year: Int,
    private  val month: Int,
    private val day: Int,
    private val onTimeSelectedListener: (Long) -> Unit
): (TimePicker, Int, Int) -> Unit {

    override fun invoke(picker: TimePicker, hour: Int, minute: Int) {
        // Seconds and milliseconds are not reset by this set call, so they keep the current time's
        // values.
        val cal = Calendar.getInstance().apply {
            set(year, month, day, hour, minute)
        }
        onTimeSelectedListener(cal.timeInMillis)
    }

}
