/*
 * Holds configuration that Gson fills from JSON, with each @SerializedName mapping a JSON key to a
 * mutable property. Feature flags, blacklists, timing values and nested settings objects such as
 * CryptoConfig, StoryConfig and BatteryOptimization sit side by side with no logic of their own.
 * Nullable properties start as null, so readers can tell an absent or null key from false or zero.
 * Non-null ones keep their initializer when the key is missing, because the class has a no-arg
 * constructor for Gson to use.
 */
package com.sysabex.entities.config

import com.google.gson.annotations.SerializedName
import com.sysabex.entities.showcase.ShowCaseEntity

/**
 * A plain class rather than a data class, so equality is by reference and every property can be
 * reassigned after parsing.
 */
class ConfigEntity {

    /**
     * Gson reads the key "emergencyButton" whatever the Kotlin name is, so only the annotation
     * value has to match the payload.
     */
    @SerializedName("emergencyButton")
    var isEmergencyButtonVisibleByDefault: Boolean? = null

    /**
     * Flag to enable or disable new method in Camera APIs
     */
    @SerializedName("isCameraxEnabled")
    var isCameraxEnabled: Boolean? = null

    @SerializedName("bipSupportWhitelist")
    var bipSupportWhitelist: List<String>? = null

    @SerializedName("a2nconfOperator")
    var eligibleOperators: List<String>? = null

    @SerializedName("cards_blacklist_prefix")
    var cardsPrefixBlacklist: List<String>? = null

    @SerializedName("address_blacklist_prefix")
    var addressPrefixBlacklist: List<String>? = null

    @SerializedName("subscription_blacklist_prefix")
    var subscriptionPrefixBlacklist: List<String>? = null

    /**
     * Falls back to 0L when the key is missing, which looks the same as an explicit zero.
     */
    @SerializedName("discover_slider_automation_time")
    var discoverSliderAutoationTime: Long = 0L

    @SerializedName("tab_items")
    var extraTabMenuItemsVisibilityByDefault: TabItems? = null

    @SerializedName("discover_refresh")
    var discoverRefresh: Long = 0L

    @SerializedName("discover_refresh_time")
    var discoverRefreshTime: Long = 0L

    /**
     * Holds Int values rather than String, unlike the other prefix blacklists.
     */
    @SerializedName("discover_blacklist_prefix")
    var discoverPrefixBlackList: List<Int>? = null

    @SerializedName("foursquare_client_id")
    var foursquareClientId: String? = null

    @SerializedName("foursquare_client_secret")
    var foursquareClientSecret: String? = null

    @SerializedName("h264_blacklist")
    var h264Blacklist: List<String>? = null

    @SerializedName("h265_blacklist")
    var h265Blacklist: List<String>? = null

    @SerializedName("secret_message_time_frames")
    var secretMessageTimeFrames: List<SecretMessageTimeFrame>? = null

    @SerializedName("badword")
    var badWordsVersion: Int = 0

    @SerializedName("tutorials")
    var showCaseEntityList: List<ShowCaseEntity>? = null

    @SerializedName("missed_gsm_notification_timeout_hours")
    var missedGsmNotificationTimeoutHours: Long = 0L

    @SerializedName("datawarn")
    var dataWarns: List<DataWarn>? = null

    /**
     * Its type is inferred as a non-null Boolean from the false initializer.
     */
    @SerializedName("is_gaming_tab_visible")
    var isGamingTabVisible = false

    @SerializedName("gaming_url_response_cache_time")
    var gamingURLResponseCacheTime: Long = 0L

    @SerializedName("jazz_test")
    var isJazzTest: Boolean = false

    @SerializedName("gaming_slider_automation_time")
    var gamingSliderAutomationTime: Long = 0

    /**
     * Nested object parsed from the "digital_asset" key, which stays null when that key is absent.
     */
    @SerializedName("digital_asset")
    var cryptoConfig: CryptoConfig? = null

    @SerializedName("surprise_point_timeout")
    var surprisePointTimeout: Long = 0

    @SerializedName("openstack_blacklist_extension")
    var openstackBlackListExtension: List<String>? = null

    @SerializedName("serviceTabCountryBlackList")
    var serviceTabCountryBlackList: List<Int>? = null

    @SerializedName("galratorTab")
    var isGalratorTab: Boolean? = null

    @SerializedName("story")
    var storyConfigs: List<StoryConfig>? = null

    var appRaterParams: AppRaterConfig? = null
    @SerializedName("batteryOptimization")
    var batteryOptimization: BatteryOptimization? = null

    @SerializedName("batteryOptimizationWhitelistEnabled")
    var batteryOptimizationWhitelistEnabled: Boolean? = null
    @SerializedName("messageReceivedEventMessageCount")
    var messageReceivedEventMessageCount: Long? = null

    @SerializedName("messagePendingEventMessageCount")
    var messagePendingEventMessageCount: Long? = null

    @SerializedName("minMessagePendingEventTriggerTime")
    var minMessagePendingEventTriggerTime: Long? = null

    @SerializedName("messageReceivedEventEnabled")
    var isMessageReceivedEventEnabled: Boolean? = null

    @SerializedName("messagePendingEventEnabled")
    var isMessagePendingEventEnabled: Boolean? = null
    /**
     * Flag to enable or disable new approach for compression service
     */
    @SerializedName("isNewCompressEnabled")
    var isNewCompressEnabled: Boolean? = null

    /**
     * Nullable, so a reader needs its own fallback value when the key is absent.
     */
    @SerializedName("xmppConnectionIntervalMinutes")
    var xmppConnectionIntervalMinutes: Long? = null

    @SerializedName("isXmppConnectionIntervalEnabled")
    var isXmppConnectionIntervalEnabled: Boolean? = null

}
