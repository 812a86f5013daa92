/*
 * Describes one call control button (its icon, description, tint, flags and change animation) and
 * creates it through a chained builder. The constructor is private, so Builder.build() is the only
 * way to create an item. The builder starts from defaults, each setter overwrites one field and
 * returns the same builder, and build() copies that state into a new item. Icon, description,
 * selection and enabled state stay mutable after building.
 */
package com.sysabex.bip.voip.control

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sysabex.bip.R

/**
 * Data-class equality and hashCode cover every constructor property, including the var ones, so
 * changing iconResId, isSelected or enabled changes how the item compares and hashes.
 */
data class CallControlItem private constructor(
        @JvmField val type: CallControlType,
        val resId: Int,
        @DrawableRes var iconResId: Int,
        @StringRes var contentDescResId: Int,
        private val visible: Boolean,
        var isSelected: Boolean,
        val swipeable: Boolean,
        var enabled: Boolean,
        val isBigControlItem: Boolean,
        val changeAnimation: CallControlChangeAnimation,
        @AttrRes val backgroundTint: Int
) {

    enum class CallControlChangeAnimation {
        NO_ANIMATION,
        BLINK,
        ROTATE
    }

    class Builder(private val type: CallControlType) {

        @StringRes
        private var resId: Int = 0
        @DrawableRes
        private var iconResId: Int = 0
        @StringRes
        private var contentDescResId: Int = 0
        /**
         * A theme attribute reference rather than a colour value, so it is resolved against the
         * current theme.
         */
        @AttrRes
        private var backgroundTint: Int = R.attr.staticColorBlue
        private var changeAnimation = CallControlChangeAnimation.NO_ANIMATION
        private var enabled = true
        private var selected = false
        private var swipeable = false
        private var bigControlItem = false
        private var visible = true

        fun setResId(resId: Int): Builder {
            this.resId = resId
            return this
        }

        fun setIconResId(@DrawableRes iconResId: Int): Builder {
            this.iconResId = iconResId
            return this
        }

        fun setContentDescResId(@StringRes contentDescResId: Int): Builder {
            this.contentDescResId = contentDescResId
            return this
        }

        fun setBackgroundTint(@AttrRes backgroundTint: Int): Builder {
            this.backgroundTint = backgroundTint
            return this
        }

        fun setChangeAnimation(changeAnimation: CallControlChangeAnimation): Builder {
            this.changeAnimation = changeAnimation
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun setSelected(): Builder {
            this.selected = false
            return this
        }

        /**
         * One-way: the flag starts false and no setter clears it again.
         */
        fun setSwipeable(): Builder {
            this.swipeable = true
            return this
        }

        /**
         * One-way like setSwipeable: once set, the built item is always a big control item.
         */
        fun setBigControlItem(): Builder {
            this.bigControlItem = true
            return this
        }

        fun build(): CallControlItem {
            // Arguments are positional, and several neighbours share the Int or Boolean type, so
            // swapping two of them would still compile while mixing up the fields.
            return CallControlItem(type, resId, iconResId, contentDescResId, visible,
                    false, swipeable, enabled, bigControlItem, changeAnimation, backgroundTint)
        }
    }
}
