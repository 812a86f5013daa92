package com.sysabex.data.entities

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat

data class GroupedMediaShortEntity(
    val pid: String,
    val type: Int,
    val extraA: String?,
    val extraB: String?,
    val messageBody: String?,//url
    val date: Long,
    val isStarredMedia: Boolean,
    val options: Int,
    val deliveryState: Int?,
    val channelViewCount: Int = 0,
    val reactionJson: String?,
    val messageContext: Int?
){
    companion object {
        @JvmStatic
        fun getMediaUrl(groupedMediaShortEntity: GroupedMediaShortEntity, context: Context):String?{
            // A non-empty extraA always wins; an empty string counts as absent, so the permission check
            // is reached only without it.
            return if (! TextUtils.isEmpty(groupedMediaShortEntity.extraA)){
                groupedMediaShortEntity.extraA
            } else {
                if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // Without storage permission, fall back to the thumbnail derived from the message body
                    val link2 = groupedMediaShortEntity.messageBody ?:""
                    // Example: "a/b.jpg" becomes "a/b_tmb.jpg". A body that already ends in
                    // "_tmb.jpg" gives null here, not itself.
                    if (!TextUtils.isEmpty(link2) && !link2.endsWith("_tmb.jpg")) {
                        link2.replace(".jpg", "_tmb.jpg")
                    } else null
                } else {
                    // Only when the permission is granted is extraB used; an empty extraB also yields null.
                    if (! TextUtils.isEmpty(groupedMediaShortEntity.extraB)){
                        groupedMediaShortEntity.extraB
                    } else {
                        null
                    }
                }
            }
        }
    }
}
