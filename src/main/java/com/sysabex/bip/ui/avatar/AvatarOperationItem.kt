/*
 * Describes one row of the avatar operation sheet: an icon resource, a text resource and an action
 * type, Serializable so arrays travel through Bundles.
 */
package com.sysabex.bip.ui.avatar

import java.io.Serializable

sealed class AvatarOperationItem(
    open val icon: Int,
    open val textId: Int,
    open val type: AvatarChooserActionType
) : Serializable {

    data class Item(
        override val icon: Int,
        override val textId: Int,
        override val type: AvatarChooserActionType
    ) : AvatarOperationItem(icon, textId, type)

    /**
     * Holds the same fields as Item; only its class sets it apart.
     */
    data class Delete(
        override val icon: Int,
        override val textId: Int,
        override val type: AvatarChooserActionType
    ) : AvatarOperationItem(icon, textId, type)

}
