/*
 * Request model asking to create an account for a msisdn, with an optional header and a
 * forceCreate flag, mapped from JSON by Gson and parcelled in a fixed field order.
 */
package com.galrator.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galrator.remote.model.base.RequestHeader

data class CreateSingleAccountRequest(
  @SerializedName("requestHeader")
  val requestHeader: RequestHeader?,

  @SerializedName("msisdn")
  val msisdn: String?,

  @SerializedName("forceCreate")
  val forceCreate: Boolean
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CreateSingleAccountRequest> = object : Parcelable.Creator<CreateSingleAccountRequest> {

      // A leading 0 means no header bytes follow, so header parsing is skipped. The final int
      // becomes the boolean, with any nonzero value read as true.
      override fun createFromParcel(inParcel: Parcel): CreateSingleAccountRequest = CreateSingleAccountRequest(if (inParcel.readInt() == 0) null else RequestHeader.CREATOR.createFromParcel(inParcel), inParcel.readString(), inParcel.readInt() != 0)

      override fun newArray(size: Int): Array<CreateSingleAccountRequest?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // A 0/1 marker comes before the nullable header so the reader knows whether header bytes
    // follow. msisdn needs no marker because writeString records null itself.
    if (requestHeader == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      requestHeader.writeToParcel(out, flags)
    }

    out.writeString(msisdn)
    out.writeInt(if (forceCreate) 1 else 0)
  }
}
