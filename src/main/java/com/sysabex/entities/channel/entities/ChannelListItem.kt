/*
 * Represents one channel list entry and converts it to and from an Android Parcel. writeToParcel
 * appends each field in declaration order, and the nested Creator reads them back in that same
 * order to rebuild the item. CREATOR exposes the Creator as a static field.
 */
package com.sysabex.entities.channel.entities

import android.os.Parcel
import android.os.Parcelable

data class ChannelListItem(
    val channelId: String,
    val url: String,
    val title: String,
    val description: String,
    val creationDate: String,
    val image: String,
    val subscriptionEnabled: Boolean,
    val subsCount: Int,
    val subscribed: SubscribeStatus
) : BaseChannelItem {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(creationDate)
        parcel.writeString(image)
        // The boolean travels as an int, 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (subscriptionEnabled) 1 else 0)
        parcel.writeInt(subsCount)
        // The status is stored by its constant name, and valueOf on read throws if the name
        // matches no constant.
        parcel.writeString(subscribed.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChannelListItem> {
        override fun createFromParcel(parcel: Parcel): ChannelListItem {
            // Reads must mirror the order in writeToParcel because Parcel fields carry no names. A
            // null string fails the !! check and throws rather than building a partial item.
            return ChannelListItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                SubscribeStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ChannelListItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelListItem> = Creator()
    }
}
