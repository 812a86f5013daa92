/*
 * Holds one row of the services table as an immutable value, and its companion supplies the table
 * name, column names and content URIs that queries against it use. Both URIs share one authority
 * built from the app package name, so they change with the package. Flag fields are held as Int
 * rather than Boolean.
 */
package com.sysabex.data.entities

import android.net.Uri
import android.provider.BaseColumns

import com.sysabex.biputil.ViewUtils

data class ServiceDatabaseEntity(
        val id: Long = 0,
        val serviceId: Long,
        val jid: String,
        val alias: String?,
        val searchAlias: String?,
        val isBlocked: Int,
        val mutedTill: Long,
        val isActive: Int,
        val isVisible: Int,
        val isRegistered: Int,
        val version: Int,
        val icon: String?,
        val isSearchable: Int,
        val isSubscriptable: Int,
        val isDemoAccount: Int,
        val description: String?

) {
    companion object {

        /**
         * Evaluated once, when the companion is first loaded, so the package name is read only
         * then.
         */
        private val AUTHORITY = ViewUtils.packageName + ".provider.Chats"

        private const val TABLE_FOR_SYNC_SERVICES = "FOR_SYNC_SERVICES"
        const val TABLE_NAME = "services"

        val SERVICE_CONTENT_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME)
        /**
         * Same authority as the services URI, but the path segment is the private table constant.
         */
        val FOR_SYNC_SERVICES_CONTENT_URI: Uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FOR_SYNC_SERVICES)


        const val CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sysabex.bip"

        /**
         * Reuses Android's standard "_id" column, which cursor-based adapters expect.
         */
        const val COLUMN_ID = BaseColumns._ID
        const val COLUMN_SERVICE_ID = "service_id"
        const val COLUMN_JID = "service_jid"
        const val COLUMN_ALIAS = "service_name"
        const val COLUMN_IS_BLOCKED = "is_blocked"
        const val COLUMN_MUTED_TILL_SERVER_TS = "service_muted_till_server_ts"


        const val COLUMN_IS_SERVICE_SUBSCRIPTABLE = "is_service_subscriptable"
        const val COLUMN_IS_SERVICE_ACTIVE = "is_service_active"
        const val COLUMN_IS_SERVICE_VISIBLE = "is_service_visible"
        const val COLUMN_IS_SERVICE_REGISTERED = "is_service_registered"
        /**
         * No property of the data class carries this column.
         */
        const val COLUMN_SERVICE_UPDATED_AT = "service_updated_at"
        const val COLUMN_SERVICE_ICON = "service_icon"
        const val COLUMN_SERVICE_VERSION = "service_version"

        const val COLUMN_IS_SERVICE_SEARCHABLE = "is_service_searchable"


        const val COLUMN_IS_SERVICE_DEMO_ACCOUNT = "is_service_demo_account"

        const val COLUMN_DESCRIPTION_TEXT = "description"
        const val COLUMN_SEARCH_ALIAS = "search_name"
    }
}
