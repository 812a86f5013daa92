/*
 * Keeps on/off states of media features in a BehaviorSubject that starts with all of them on, for
 * one-off checks and for subscriptions to a subset. Changes only switch features off:
 * publishChanges copies the current map, sets the features that are still on to false and emits
 * the copy, so every emission holds all three keys.
 */
package com.sysabex.biputil

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import common.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceFeatureHelper @Inject constructor(appContext: Context) {
    /**
     * Holds the latest full map and replays it to each new subscriber.
     */
    private val featureStates: BehaviorSubject<Map<Feature, Boolean>> =
        BehaviorSubject.createDefault(
            mutableMapOf<Feature, Boolean>(
                Feature.HD_PHOTO to true,
                Feature.PHOTO_EDITOR to true,
                Feature.VIDEO_TRIM to true
            )
        )

    init {
        // Runs before any caller can query or subscribe, so when the check passes no one sees
        // these features on.
        if (DeviceUtils.shouldDisableMediaFeatures()) {
            updateFeatures(
                Feature.HD_PHOTO,
                Feature.VIDEO_TRIM,
                Feature.PHOTO_EDITOR,
            )
        }

        Logger.log("DeviceFeatureHelper", "init: ${featureStates.value}")
    }

    private fun updateFeatures(vararg feature: Feature) {
        publishChanges(*feature)
    }

    // Switches the given features that are still enabled to disabled and publishes the merged state.
    private fun publishChanges(vararg features: Feature) {
        val enabled = mutableListOf<Feature>()
        val disabled = mutableListOf<Feature>()

        for (f in features) {
            if (isEnabled(f)) enabled.add(f)
            else disabled.add(f)
        }

        val map = enabled.associateWith { false }
        // Features that are already off drop out here, so a call that changes nothing emits
        // nothing; for example, disabling HD_PHOTO twice emits only once.
        if (map.isEmpty()) return

        // Building a new map leaves the map that earlier subscribers received unchanged.
        val currentMap: MutableMap<Feature, Boolean> = featureStates.value?.toMutableMap() ?: mutableMapOf()
        currentMap.putAll(map)

        featureStates.onNext(currentMap)
    }

    fun isDisabled(feature: Feature): Boolean {
        return isEnabled(feature).not()
    }

    /** [isEnabled] under the name the video page's view model calls. */
    fun isFeatureEnabled(feature: Feature): Boolean = isEnabled(feature)

    fun isEnabled(feature: Feature): Boolean {
        // A feature missing from the map counts as off.
        return featureStates.value?.get(feature) ?: false
    }

    private fun observeStates(): Observable<Map<Feature, Boolean>> {
        return featureStates
    }

    // Emits only the states of the requested features, skipping updates that touch none of them.
    fun observeFeatures(features: List<Feature>): Observable<Map<Feature, Boolean>> {
        // Since every emitted map holds all keys, the filter passes for any non-empty list and
        // blocks everything for an empty one; for example, asking for [VIDEO_TRIM] first yields
        // {VIDEO_TRIM=true}.
        return observeStates()
            .filter { containsAnyKey(features, it) }
            .map { filterByFeatures(features, it) }
    }

    private fun containsAnyKey(features: List<Feature>, map: Map<Feature, Boolean>): Boolean {
        return map.keys.any { features.contains(it) }
    }

    private fun filterByFeatures(
        features: List<Feature>,
        changes: Map<Feature, Boolean>
    ): Map<Feature, Boolean> = mutableMapOf<Feature, Boolean>().apply {
        changes.forEach { (k, v) -> if (features.contains(k)) this[k] = v }
    }

    enum class Feature(val key: String) {
        HD_PHOTO("hd_photo"),
        VIDEO_TRIM("video_trim"),
        PHOTO_EDITOR("photo_editor")
    }
}
