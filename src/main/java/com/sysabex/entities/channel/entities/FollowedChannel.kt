/*
 * Holds channel details plus membership counts, a role and a subscription date, and converts them
 * to and from an Android Parcel. writeToParcel writes all eighteen fields in declaration order,
 * and the nested Creator reads them back in that same order. CREATOR exposes the Creator as a
 * static field.
 */
package com.sysabex.entities.channel.entities

import android.os.Parcel
import android.os.Parcelable

data class FollowedChannel(
    val channelId: String,
    val url: String,
    val title: String,
    val description: String,
    val creationDate: String,
    val modificationDate: String,
    val subscriptionEnabled: Boolean,
    val creator: String,
    val image: String,
    val subsCount: Int,
    val sign: Boolean,
    val publisherCount: Int,
    val outcastCount: Int,
    val adminCount: Int,
    val role: Role,
    val subsDate: String,
    val public: Boolean,
    var formatDate: String = ""
) : BaseChannelItem {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(creationDate)
        parcel.writeString(modificationDate)
        // This boolean, like sign and public below, is written as 1 or 0 and read back with any
        // nonzero value meaning true.
        parcel.writeInt(if (subscriptionEnabled) 1 else 0)
        parcel.writeString(creator)
        parcel.writeString(image)
        parcel.writeInt(subsCount)
        parcel.writeInt(if (sign) 1 else 0)
        parcel.writeInt(publisherCount)
        parcel.writeInt(outcastCount)
        parcel.writeInt(adminCount)
        // Role is stored by constant name, and Role.valueOf on read throws if the name matches no
        // constant.
        parcel.writeString(role.name)
        parcel.writeString(subsDate)
        parcel.writeInt(if (public) 1 else 0)
        // formatDate is mutable and defaults to empty, but it is still written, so a rebuilt item
        // keeps whatever value it held.
        parcel.writeString(formatDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FollowedChannel> {
        override fun createFromParcel(parcel: Parcel): FollowedChannel {
            // The arguments must follow the exact write sequence, since Parcel fields carry no
            // names. For example, swapping subsCount and publisherCount here would silently swap
            // their values. A null string fails the !! check and throws.
            return FollowedChannel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                Role.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<FollowedChannel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowedChannel> = Creator()
    }
}
