/*
 * Names the kind of a themed dialog in a form that can be put in a Parcel. Error, Info, Success
 * and Warning are single objects and carry no data. Checkbox, Custom, CustomStyle and RadioButton
 * each carry a title and a code, which they expose through CustomBaseView. BipFragmentDialog saves
 * its type under its instance state with putParcelable and reads it back when the dialog is
 * created again.
 */
package com.sysabex.bip.theme.dialogs

import android.os.Parcel
import android.os.Parcelable

// Kotlin again (the decompiled Java form could not give the Kotlin callers the objects
// BipDialogType.Error/Info/Success/Warning; Java callers still reach them through INSTANCE).

interface BipDialogType : Parcelable {

    class Checkbox(override val title: String, override val code: Int) : CustomBaseView {
        constructor(code: Int) : this("", code)

        override fun describeContents(): Int = 0

        /**
         * The title is written before the code, so the creator must read the title first and then
         * the code; reading them in another order would swap or break the values.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeInt(code)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Checkbox> = CheckboxCreator()
        }
    }

    class Custom(override val title: String, override val code: Int) : CustomBaseView {
        /**
         * A title given alone gets the code -1; for example, Custom("x") has the code -1.
         */
        constructor(title: String) : this(title, -1)

        constructor(code: Int) : this("", code)

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeInt(code)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Custom> = CustomCreator()
        }
    }

    class CustomStyle(override val title: String, override val code: Int) : CustomBaseView {
        constructor(title: String) : this(title, -1)

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeInt(code)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CustomStyle> = CustomStyleCreator()
        }
    }

    class RadioButton(override val title: String, override val code: Int) : CustomBaseView {
        constructor(code: Int) : this("", code)

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeInt(code)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<RadioButton> = RadioButtonCreator()
        }
    }

    /** An object, so INSTANCE is the only one there is. */
    object Error : BipDialogType {
        @JvmField val CREATOR: Parcelable.Creator<Error> = ErrorCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only a constant is written; putParcelable records the class name, and that name is
            // what tells Error apart from Info, Success and Warning.
            out.writeInt(1)
        }
    }

    object Info : BipDialogType {
        @JvmField val CREATOR: Parcelable.Creator<Info> = InfoCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object Success : BipDialogType {
        @JvmField val CREATOR: Parcelable.Creator<Success> = SuccessCreator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object Warning : BipDialogType {
        @JvmField val CREATOR: Parcelable.Creator<Warning> = WarningCreator()

        /** A warning of no narrower kind (the story screens' name for it). */
        val UNKNOWN: Warning get() = this

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * Each of the four data-carrying kinds implements this, so callers can read the code and title
     * without knowing which kind they hold.
     */
    interface CustomBaseView : BipDialogType {
        val code: Int

        val title: String
    }
}
