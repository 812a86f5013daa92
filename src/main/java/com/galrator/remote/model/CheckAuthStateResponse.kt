/*
 * Response model carrying a header, an auth state string and a response type, mapped from JSON by
 * Gson and moved between Android components as a Parcelable.
 */
package com.galrator.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galrator.remote.model.base.ResponseHeader

data class CheckAuthStateResponse(
  @SerializedName("responseHeader")
  val responseHeader: ResponseHeader,

  @SerializedName("authState")
  val authState: String,

  @SerializedName("responseType")
  val responseType: Int
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CheckAuthStateResponse> = object : Parcelable.Creator<CheckAuthStateResponse> {

      // Reads in the same order writeToParcel writes: header, string, int. The !! throws if
      // authState was written as null.
      override fun createFromParcel(inParcel: Parcel): CheckAuthStateResponse = CheckAuthStateResponse(ResponseHeader.CREATOR.createFromParcel(inParcel), inParcel.readString()!!, inParcel.readInt())

      override fun newArray(size: Int): Array<CheckAuthStateResponse?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  /**
   * No presence marker comes before the header, so the reader always parses one; its bytes must
   * match what ResponseHeader.CREATOR reads.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    responseHeader.writeToParcel(out, flags)
    out.writeString(authState)
    out.writeInt(responseType)
  }
}
