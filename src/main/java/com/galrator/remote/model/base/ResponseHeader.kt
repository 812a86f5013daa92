/*
 * Carries the server's answer header through Gson and Android parcels, writing the code and then
 * the display text, and reading them back in that order.
 */
package com.galrator.remote.model.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The wallet server's answer header: its result code ("0": success) and the text to show for it. */
data class ResponseHeader(
    @SerializedName("responseCode")
    val responseCode: String,
    @SerializedName("displayText")
    val displayText: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseHeader> = object : Parcelable.Creator<ResponseHeader> {
            // The !! throws if the code read from the parcel is null; the display text may come
            // back null.
            override fun createFromParcel(inParcel: Parcel): ResponseHeader = ResponseHeader(inParcel.readString()!!, inParcel.readString())
            override fun newArray(size: Int): Array<ResponseHeader?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(responseCode)
        out.writeString(displayText)
    }
}
