/*
 * Carries a request header through Gson and Android parcels. In the parcel, a 0/1 flag comes
 * before the device info so that a null device comes back as null.
 */
package com.galrator.remote.model.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The header of a wallet request: the device it comes from and the request's transaction id. */
data class RequestHeader(
    @SerializedName("deviceInfo")
    val deviceInfo: DeviceInfo?,
    @SerializedName("transactionId")
    val transactionId: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestHeader> = object : Parcelable.Creator<RequestHeader> {
            override fun createFromParcel(inParcel: Parcel): RequestHeader = RequestHeader(
                if (inParcel.readInt() == 0) null else DeviceInfo.CREATOR.createFromParcel(inParcel), inParcel.readString())
            override fun newArray(size: Int): Array<RequestHeader?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // With flag 0 nothing more is written for the device; after flag 1 come its five strings.
        if (deviceInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deviceInfo.writeToParcel(out, flags)
        }
        out.writeString(transactionId)
    }
}
