/*
 * Request model for listing payment methods, where every field is optional and defaults to null,
 * mapped from JSON by Gson. Parcelling writes a 0/1 presence int before each nullable non-string
 * field and reads the fields back in the same order.
 */
package com.galrator.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.galrator.remote.model.base.RequestHeader

data class PaymentMethodsRequest(

        @SerializedName("requestHeader")
        val requestHeader: RequestHeader? = null,

        @SerializedName("appMerchantId")
        val appMerchantId: Long? = null,

        @SerializedName("cardFilter")
        val cardFilter: String? = null,

        @SerializedName("isWallet")
        val isWallet: Boolean? = null,

        @SerializedName("payeCardEnabled")
        val payeCardEnabled: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodsRequest> = object : Parcelable.Creator<PaymentMethodsRequest> {

            // Kotlin evaluates these arguments left to right, so each presence check consumes its
            // int just before the value it guards, in the same order writeToParcel used.
            override fun createFromParcel(inParcel: Parcel): PaymentMethodsRequest = PaymentMethodsRequest(
                    if (inParcel.readInt() == 0) null else RequestHeader.CREATOR.createFromParcel(inParcel),
                    if (inParcel.readInt() == 0) null else inParcel.readLong(),
                    inParcel.readString(),
                    if (inParcel.readInt() == 0) null else inParcel.readInt() != 0,
                    inParcel.readString()
            )

            override fun newArray(size: Int): Array<PaymentMethodsRequest?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (requestHeader == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            requestHeader.writeToParcel(out, flags)
        }
        // An appMerchantId of 42 is written as int 1 followed by long 42. Null is written as int 0
        // alone, with no long after it.
        if (appMerchantId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(appMerchantId)
        }
        // Strings take no presence marker because writeString and readString carry null
        // themselves.
        out.writeString(cardFilter)
        // isWallet takes two ints, presence then value, so null, false and true are written as 0,
        // as 1 0 and as 1 1.
        if (isWallet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isWallet) 1 else 0)
        }
        out.writeString(payeCardEnabled)
    }
}
