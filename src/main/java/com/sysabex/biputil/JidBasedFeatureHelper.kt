/*
 * Keeps on/off states for server-named features, parsed from a comma-separated key list.
 * updateFeatureList saves the raw list in PreferenceStore and parses it, and the object's
 * initializer parses the saved list once, so states survive restarts. Parsing compares the list
 * with featureStates and rewrites the call flags in VoipCapabilities. It pushes only the changed
 * entries to a subject, which observeFeature and observeFeatures filter, while the is*Enabled
 * getters read featureStates directly.
 */
package com.sysabex.biputil

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import com.sysabex.bip.logger.AppLogger
import com.sysabex.voip.VoipCapabilities
import o.PreferenceStore

object JidBasedFeatureHelper {

    @JvmStatic
    fun updateFeatureList(featureList: String?) {
        // A null list leaves the current states alone, but an empty string turns every enabled
        // feature off because no key matches it.
        if (featureList == null) return

        // Saved before parsing so that the initializer restores the same states on the next start.
        PreferenceStore.putString("feature_list", featureList)
        parseFeatures(featureList)
    }

    /**
     * Each key must match a cleaned list entry exactly, including case, so EASY_LOG only matches
     * the uppercase token.
     */
    enum class Feature(@JvmField val key: String) {
        P2P_PAYMENT("p2pmnt"),
        UDM("udm"),
        CONNECTION_DEV("connection_dev"),
        SOCIAL("social"),
        INVITE_FRIENDS("invite"),
        PAYMENT_SETTINGS("payment"),
        BIPARTY_FORCE_UPDATE("biparty_forceupdate"),
        GAMES("gaming"),
        DISCOVERY("discovery"),
        EMERGENCY("emergency"),
        BACKUP("backup"),
        FREE_SMS("freesms"),
        CHANNEL("channel"),
        TRANSLATE("translate"),
        BIP_WEB("bipweb"),
        EGOV("egov"),
        APP2NETWORK("app2network"),
        NETWORK2APP("network2app"),
        CODEC_SETTING("codec"),
        SECOND_NUMBER("2number"),
        SECOND_NUMBER_GLOBAL("secondnumberglobal"),
        EASY_LOG("EASY_LOG"),
        FIXED_NUMBER("fixednumber"),
        IS_SYSABEX("isturkcell"),
        MQTT("mn"),
        APP2NETWORK_IMS("app2netims"),
        BIPARTY("biparty"),
        E2E_BETA("e2e_beta"),
        E2E_GROUP_BETA("e2e_group_beta"),
        APP2APP_E2E("app2app_e2e")
    }

    /**
     * Holds only features that have appeared in some list; a feature that was never listed has no
     * entry and reads as false.
     */
    private val featureStates = mutableMapOf<Feature, Boolean>()
    private val bracketRegex by lazy { Regex("[\\[\\]]") }
    private val whitespaceRegex by lazy { Regex("\\s") }
    private val featureChangesSubject = PublishSubject.create<Map<Feature, Boolean>>()

    /**
     * Runs after the fields above are set, which parseFeatures needs. Nothing observes its
     * emission, because a PublishSubject keeps no events for later subscribers.
     */
    init {
        val featureList = PreferenceStore.getString("feature_list", "")
        featureList?.let { parseFeatures(it) }
    }

    private fun findFeatureByKey(key: String): Feature? = Feature.entries.find { it.key == key }

    // Strips brackets and whitespace, splits the keys by comma and publishes only the states that changed.
    private fun parseFeatures(featureList: String) {
        val enabledFeatures = featureList
            .let { bracketRegex.replace(it, "") }
            .let { whitespaceRegex.replace(it, "") }
            .split(",")

        val changes = mutableMapOf<Feature, Boolean>()

        // filter builds a separate list before forEach writes to the map, so keys are not changed
        // while they are iterated. Example: states {GAMES=true, UDM=true} and list "[udm, codec]"
        // set GAMES to false here.
        featureStates.keys.filter { feature ->
            featureStates[feature] == true && !enabledFeatures.contains(feature.key)
        }.forEach { feature ->
            featureStates[feature] = false
            changes[feature] = false
        }

        // Unknown keys drop out in mapNotNull. In the example, UDM is already true and matches no
        // branch, and CODEC_SETTING is new, so changes becomes {GAMES=false, CODEC_SETTING=true}.
        // A key listed twice matches no branch the second time.
        enabledFeatures.mapNotNull { findFeatureByKey(it) }
            .forEach { feature ->
                when {
                    featureStates.containsKey(feature) && featureStates[feature] == false -> {
                        featureStates[feature] = true
                        changes[feature] = true
                    }

                    !featureStates.containsKey(feature) -> {
                        featureStates[feature] = true
                        changes[feature] = true
                    }
                }
            }

        // The account's call capabilities, as the server's feature list gives them (read by call settings).
        VoipCapabilities.app2Network = isFeatureEnabled(Feature.APP2NETWORK)
        VoipCapabilities.network2App = isFeatureEnabled(Feature.NETWORK2APP)
        // Copies app2Network, so it must follow that assignment; all three flags are rewritten on
        // every parse, whether or not anything changed.
        VoipCapabilities.isBipOutCallEnabled = VoipCapabilities.app2Network

        if (changes.isNotEmpty()) {
            AppLogger.log("JidBasedFeatureHelper", "parsing features diff is : $changes enabled features is : $enabledFeatures")
            // Subscribers receive only the changed entries, never the full state, so they read
            // current values through isFeatureEnabled.
            featureChangesSubject.onNext(changes)
        }
    }

    @JvmStatic
    fun isFeatureEnabled(feature: Feature): Boolean = featureStates[feature] ?: false

    /** The server asks for an update before two-party calls ("biparty_forceupdate" in the feature list). */
    @JvmStatic
    fun isBipartyForceUpdateActive(): Boolean = isFeatureEnabled(Feature.BIPARTY_FORCE_UPDATE)

    /**
     * Emits the feature's new state only on parses that changed it; the value is never null
     * because the filter keeps only maps that contain the key.
     */
    @JvmStatic
    fun observeFeature(feature: Feature): Observable<Boolean?> =
        featureChangesSubject
            .filter { changes -> changes.containsKey(feature) }
            .map { changes -> changes[feature] }

    /**
     * Emits the changed subset of the given features and skips parses where none of them changed.
     */
    @JvmStatic
    fun observeFeatures(features: List<Feature>): Observable<Map<Feature, Boolean>> =
        featureChangesSubject
            .filter { changes-> changes.keys.any { it in features } }
            .map { changes-> changes.filterKeys { it in features } }

    @JvmStatic
    fun isP2pPaymentEnabled(): Boolean = isFeatureEnabled(Feature.P2P_PAYMENT)
    @JvmStatic
    fun isUdmEnabled(): Boolean = isFeatureEnabled(Feature.UDM)
    @JvmStatic
    fun isConnectionDevEnabled(): Boolean = isFeatureEnabled(Feature.CONNECTION_DEV)
    @JvmStatic
    fun isInviteFriendsEnabled(): Boolean = isFeatureEnabled(Feature.INVITE_FRIENDS)
    @JvmStatic
    fun isPaymentSettingsEnabled(): Boolean = isFeatureEnabled(Feature.PAYMENT_SETTINGS)
    @JvmStatic
    fun isDiscoveryEnabled(): Boolean = isFeatureEnabled(Feature.DISCOVERY)
    @JvmStatic
    fun isGamesEnabled(): Boolean = isFeatureEnabled(Feature.GAMES)
    @JvmStatic
    fun isEmergencyEnabled(): Boolean = isFeatureEnabled(Feature.EMERGENCY)
    @JvmStatic
    fun isSocialEnabled(): Boolean = isFeatureEnabled(Feature.SOCIAL)
    /**
     * Reads the same state as isBipartyForceUpdateActive.
     */
    @JvmStatic
    fun isBipartyForceUpdateEnabled(): Boolean = isFeatureEnabled(Feature.BIPARTY_FORCE_UPDATE)
    @JvmStatic
    fun isBackupEnabled(): Boolean = isFeatureEnabled(Feature.BACKUP)
    @JvmStatic
    fun isFreeSmsEnabled(): Boolean = isFeatureEnabled(Feature.FREE_SMS)
    @JvmStatic
    fun isChannelEnabled(): Boolean = isFeatureEnabled(Feature.CHANNEL)
    @JvmStatic
    fun isTranslateEnabled(): Boolean = isFeatureEnabled(Feature.TRANSLATE)
    @JvmStatic
    fun isBipWebEnabled(): Boolean = isFeatureEnabled(Feature.BIP_WEB)
    @JvmStatic
    fun isEgovEnabled(): Boolean = isFeatureEnabled(Feature.EGOV)
}
