/*
 * Pairs a pid with its updated reaction bubble, both parcelable.
 */
package com.sysabex.data.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionUIEntityUpdatedEvent(
    val pid:String,
    val reactionEntity: ReactionBubbleUIEntity
) : Parcelable
