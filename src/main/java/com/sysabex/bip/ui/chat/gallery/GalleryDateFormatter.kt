package com.sysabex.bip.ui.chat.gallery

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.sysabex.bip.R
import java.util.Date

/** The gallery grid's date header of a file's time: Today, Yesterday, else the medium date; none for an unknown time. */
class GalleryDateFormatter(private val context: Context) {
    class DateTitle(val title: String)

    fun format(millis: Long): DateTitle? = when {
        millis <= 0 -> null
        DateUtils.isToday(millis) -> DateTitle(context.getString(R.string.custom_gallery_current_today))
        DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS) -> DateTitle(context.getString(R.string.custom_gallery_current_yesterday))
        else -> DateTitle(DateFormat.getMediumDateFormat(context).format(Date(millis)))
    }
}
