/*
 * Builds three action-mode configs from values held in Ref boxes, in the order favorite, delete
 * and delete-all. It appends them to the caller's list without clearing it, then publishes that
 * list and the title on the view model.
 */
package com.sysabex.bip.voip.callhistory.vm

import kotlin.jvm.internal.Ref

suspend inline fun CallHistoryVM.fillActionModeConfigs(
    configs: ArrayList<CallConfig>,
    actionModeTitle: Ref.ObjectRef<String>,
    favoriteModeVisibility: Ref.BooleanRef,
    textRes: Ref.ObjectRef<Int?>,
    iconRes: Ref.ObjectRef<Int?>,
    deleteModeVisibility: Ref.BooleanRef,
    deleteAllModeVisibility: Ref.BooleanRef
) {
    // Only the favorite entry takes its text and icon resources from the refs; delete and
    // delete-all pass null for both.
    configs.add(
        CallConfig(
            type = ActionModeType.FAVORITE,
            textVisibility = favoriteModeVisibility.element,
            textRes = textRes.element,
            iconRes = iconRes.element
        )
    )
    configs.add(
        CallConfig(
            type = ActionModeType.DELETE,
            textVisibility = deleteModeVisibility.element,
            textRes = null,
            iconRes = null
        )
    )
    configs.add(
        CallConfig(
            type = ActionModeType.DELETE_ALL,
            textVisibility = deleteAllModeVisibility.element,
            textRes = null,
            iconRes = null
        )
    )

    // The list object that was appended to is published as is, and the title is set after it.
    actionModeConfig.value = configs
    this.actionModeTitle.value = actionModeTitle.element
}
