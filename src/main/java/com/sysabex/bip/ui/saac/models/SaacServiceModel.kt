/*
 * Holds one service's flags, display texts, ordering numbers and category ids in a serializable
 * data class. getFromCursor builds a model from a database cursor row, and fromCursor forwards to
 * it. The companion's list helpers shape such models for screens by keeping visible services,
 * dropping repeated service ids or copying each element. They return new lists and leave the lists
 * passed in unchanged.
 */
package com.sysabex.bip.ui.saac.models

import android.database.Cursor
import java.io.Serializable

data class SaacServiceModel(
    @JvmField var serviceId: Long = 0L,
    @JvmField var isServiceRegistered: Boolean = false,
    @JvmField var isSubscriptable: Boolean = false,
    @JvmField var isServiceVisible: Boolean = false,
    @JvmField var isServiceSearchable: Boolean = false,
    @JvmField var alias: String? = null,
    @JvmField var desc: String? = null,
    @JvmField var icon: String? = null,
    @JvmField var heroImageUrl: String? = null,
    @JvmField var neworder : Int = 0,
    @JvmField var trendorder : Int = 0,
    @JvmField var heroorder : Int = 0,
    @JvmField var isservicedemoaccount: Boolean = false,
    @JvmField var catids: MutableList<String>? = null
) : Serializable {

    /**
     * copyOf uses the data class copy(), which is shallow, so each copy shares its catids list
     * with its original.
     */
    companion object{

        /** Keeps the first model for each service id, in the original order. */
        @JvmStatic
        fun distinctModelsByServiceId(models: List<SaacServiceModel>): List<SaacServiceModel> {
            // set.add returns true only for an id not seen before, so for ids 5, 3, 5 the filter
            // keeps the first two models and drops the second 5.
            val set = mutableSetOf<Long>()
            return models.filter { set.add(it.serviceId) }
        }

        /** The models of services shown in the list (isServiceVisible), in their order. */
        @JvmStatic
        fun getVisibleServices(models: List<SaacServiceModel>): List<SaacServiceModel> = models.filter { it.isServiceVisible }

        /** The all-services grid's list: the visible services, each once. */
        @JvmStatic
        fun prepareList(models: List<SaacServiceModel>): List<SaacServiceModel> =
            models.filter { it.isServiceVisible }.distinctBy { it.serviceId }

        /** A list of copies of the models (the services screens' own lists). */
        @JvmStatic
        fun copyOf(models: List<SaacServiceModel>): ArrayList<SaacServiceModel> = ArrayList(models.map { it.copy() })

        /** getFromCursor, under the name the services screens use. */
        @JvmStatic
        fun fromCursor(data: Cursor): SaacServiceModel = getFromCursor(data)

        /**
         * Reads the cursor's current row, so the caller must first move the cursor onto a row. A
         * missing column makes getColumnIndexOrThrow throw. catids is never set here and stays
         * null.
         */
        @JvmStatic
        fun getFromCursor(data: Cursor): SaacServiceModel {

            val serviceModel = SaacServiceModel()
            serviceModel.serviceId = data.getLong(data.getColumnIndexOrThrow("service_id"))
            // Only a stored 1 counts as true, so 0, 2 or any other number gives false; the other
            // flags below follow the same rule.
            serviceModel.isServiceRegistered =
                data.getInt(data.getColumnIndexOrThrow("is_service_registered")) == 1
            serviceModel.isSubscriptable =
                data.getInt(data.getColumnIndexOrThrow("is_service_subscriptable")) == 1
            serviceModel.isServiceVisible = data.getInt(data.getColumnIndexOrThrow("is_service_visible")) == 1
            // getString can return null for a NULL column, which the nullable text fields allow.
            serviceModel.alias = data.getString(data.getColumnIndexOrThrow("service_name"))
            serviceModel.desc = data.getString(data.getColumnIndexOrThrow("description"))
            serviceModel.icon = data.getString(data.getColumnIndexOrThrow("service_icon"))
            serviceModel.heroImageUrl = data.getString(data.getColumnIndexOrThrow("service_hero_image_url"))
            serviceModel.heroorder = data.getInt(data.getColumnIndexOrThrow("service_hero_order"))
            serviceModel.neworder = data.getInt(data.getColumnIndexOrThrow("service_new_order"))
            serviceModel.trendorder = data.getInt(data.getColumnIndexOrThrow("service_trend_order"))
            serviceModel.isservicedemoaccount = (data.getInt(data.getColumnIndexOrThrow("is_service_demo_account")) == 1)
            return serviceModel
        }

    }



}
