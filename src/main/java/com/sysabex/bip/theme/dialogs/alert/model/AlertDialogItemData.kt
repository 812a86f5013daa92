package com.sysabex.bip.theme.dialogs.alert.model

import android.os.Parcel
import android.os.Parcelable

/** One row of an action list: its icon and its text (passed to the sheet in its arguments). */
class AlertDialogItemData(val iconRes: Int, val text: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(iconRes)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlertDialogItemData> {
            override fun createFromParcel(source: Parcel) = AlertDialogItemData(source.readInt(), source.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<AlertDialogItemData>(size)
        }
    }
}
