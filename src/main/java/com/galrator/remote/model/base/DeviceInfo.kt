/*
 * Carries the five device strings a wallet request sends, both as JSON fields through Gson and
 * across Android parcels. writeToParcel and CREATOR's createFromParcel must handle the fields in
 * the same order (id, OS, model, OS version, manufacturer), because a parcel is read back by
 * position. A new field has to go in at the same spot in both methods.
 */
package com.galrator.remote.model.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The device a wallet request comes from (see utils.DeviceInfoFactory). */
class DeviceInfo() : Parcelable {
    @SerializedName("deviceId") var deviceId: String? = null
    @SerializedName("deviceOs") var deviceOs: String? = null
    @SerializedName("deviceModel") var deviceModel: String? = null
    @SerializedName("deviceOsVersion") var deviceOsVersion: String? = null
    @SerializedName("deviceManufacturer") var deviceManufacturer: String? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = object : Parcelable.Creator<DeviceInfo> {
            // Parcel.readString gives null where null was written, so every nullable field comes
            // back as it was sent.
            override fun createFromParcel(inParcel: Parcel): DeviceInfo = DeviceInfo().apply {
                deviceId = inParcel.readString()
                deviceOs = inParcel.readString()
                deviceModel = inParcel.readString()
                deviceOsVersion = inParcel.readString()
                deviceManufacturer = inParcel.readString()
            }
            override fun newArray(size: Int): Array<DeviceInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceId)
        out.writeString(deviceOs)
        out.writeString(deviceModel)
        out.writeString(deviceOsVersion)
        out.writeString(deviceManufacturer)
    }
}
