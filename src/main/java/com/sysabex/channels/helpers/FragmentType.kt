/*
 * Names which channel screen to open, as a serializable sealed hierarchy: ChannelInfo carries a
 * channel id and an unfollow flag, AllChannels carries a channel type, and two singletons stand
 * for followed channels and search. The companion exposes ready-made instances to Java.
 */
package com.sysabex.channels.helpers

import com.sysabex.channels.ui.viewmodel.newchannels.ChannelType
import java.io.Serializable

sealed class FragmentType : Serializable {
    data class ChannelInfo @JvmOverloads constructor(
        val id: String,
        val shouldFinishAfterUnfollow: Boolean = false
    ) : FragmentType() {
        override fun toString(): String {
            return "ChannelInfo(id=$id, shouldFinishAfterUnfollow=$shouldFinishAfterUnfollow)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelInfo) return false
            if (id != other.id) return false
            if (shouldFinishAfterUnfollow != other.shouldFinishAfterUnfollow) return false
            return true
        }

        /**
         * Hashes the same two fields equals compares, so equal instances hash alike.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + shouldFinishAfterUnfollow.hashCode()
            return result
        }
    }

    /**
     * Not a data class, so two instances with the same type are unequal under equals.
     */
    class AllChannels(val type: ChannelType): FragmentType()

    object FollowedChannels : FragmentType()

    object Search : FragmentType()

    /** The pages the channels page's search box and "see all" links open. */
    companion object {
        @JvmField val SEARCH: FragmentType = Search
        @JvmField val POPULAR: FragmentType = AllChannels(ChannelType.POPULAR)
        @JvmField val SUGGESTED: FragmentType = AllChannels(ChannelType.SUGGESTED)
        @JvmField val NEWLY_CREATED: FragmentType = AllChannels(ChannelType.NEWLY_CREATED)
        @JvmField val ALL_FOLLOWED: FragmentType = FollowedChannels
    }
}
