/*
 * Holds design settings as five colour strings in hex form and a font name, each with a default,
 * mapped from JSON by Gson. It is parcelled as six strings in declaration order.
 */
package com.galrator.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PSDKDesign(

  @SerializedName("headerBgColor")
  var headerBgColor: String = "#FFFFFF",

  @SerializedName("iconBgColor")
  var iconBgColor: String = "#F1F2F3",

  @SerializedName("bodyColor")
  var bodyColor: String = "#FFFFFF",

  @SerializedName("iconColor")
  var iconColor: String = "#02A9F6",

  @SerializedName("textColor")
  var textColor: String = "#000000",

  @SerializedName("font")
  var font: String = "GreycliffCF-Medium"

) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PSDKDesign> = object : Parcelable.Creator<PSDKDesign> {

      // The constructor call is positional, so the read order must match both the parameter order
      // and the write order, headerBgColor through font. Reordering either side silently swaps the
      // values.
      override fun createFromParcel(inParcel: Parcel): PSDKDesign = PSDKDesign(inParcel.readString()!!, inParcel.readString()!!, inParcel.readString()!!, inParcel.readString()!!, inParcel.readString()!!, inParcel.readString()!!)

      override fun newArray(size: Int): Array<PSDKDesign?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  /**
   * Every field is written with no presence marker, so the reader always expects exactly six
   * strings, defaults included.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(headerBgColor)
    out.writeString(iconBgColor)
    out.writeString(bodyColor)
    out.writeString(iconColor)
    out.writeString(textColor)
    out.writeString(font)
  }
}
