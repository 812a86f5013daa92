/*
 * Holds a service category's id, display order and optional drawable icon as a Serializable data
 * class, and maps category ids to localized names. Names come from the string resources of the
 * app-wide context: negative ids select list headers (trend, new, followed), and ids 1 to 6 select
 * service categories.
 */
package com.sysabex.bip.ui.saac.models

import androidx.annotation.DrawableRes

import com.sysabex.bip.R
import com.sysabex.bip.AppContextHolder

import java.io.Serializable

data class SaacServiceCategoryModel(@JvmField var id: Int = 0,
                                    @JvmField var order: Int = 0,
                                    @JvmField @DrawableRes var icon: Int? = null) : Serializable {
    companion object {
        /** The category's name (getNameKeyCode), under the name the services lists use. */
        @JvmStatic
        fun getCategoryName(catId: Int): String = getNameKeyCode(catId)

        @JvmStatic
        fun getNameKeyCode(catId: Int): String {
            // Any id without a branch, such as 0, -2 or 7, yields an empty string rather than
            // throwing.
            return when (catId) {
                -1 -> AppContextHolder.context.resources.getString(R.string.saac_services_trend_header)
                -3 -> AppContextHolder.context.resources.getString(R.string.saac_services_new_header)
                -4 -> AppContextHolder.context.resources.getString(R.string.saac_services_followed_header)
                1 -> AppContextHolder.context.resources.getString(R.string.servicecategory_lifestyle)
                2 -> AppContextHolder.context.resources.getString(R.string.servicecategory_sporthealth)
                3 -> AppContextHolder.context.resources.getString(R.string.servicecategory_chat)
                4 -> AppContextHolder.context.resources.getString(R.string.servicecategory_competation)
                5 -> AppContextHolder.context.resources.getString(R.string.servicecategory_entertainment)
                6 -> AppContextHolder.context.resources.getString(R.string.servicecategory_callcenter)
                else -> ""
            }
        }
    }
}
