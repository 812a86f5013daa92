/*
 * Gives each BipDialogType kind its Parcelable.Creator, which the kinds expose as CREATOR so a
 * Parcel or Bundle (such as BipFragmentDialog's saved state) can rebuild them. Each
 * createFromParcel must read exactly what the matching writeToParcel wrote, no more and no less,
 * or later fields in the same Parcel are read from the wrong place. newArray only sizes an array
 * of nulls for the framework to fill.
 */
package com.sysabex.bip.theme.dialogs

import android.os.Parcel
import android.os.Parcelable

// The Parcelable creators of the BipDialogType kinds: a kind with a title and a code reads them back in the
// order writeToParcel wrote them; a stateless kind reads its one marker int and gives its single instance.

class CheckboxCreator : Parcelable.Creator<BipDialogType.Checkbox> {
    /**
     * A null title comes back as an empty string. The code is read after it, so Custom("x"),
     * written as "x" then -1, reads back with code -1.
     */
    override fun createFromParcel(parcel: Parcel) = BipDialogType.Checkbox(parcel.readString() ?: "", parcel.readInt())
    override fun newArray(size: Int) = arrayOfNulls<BipDialogType.Checkbox>(size)
}

class CustomCreator : Parcelable.Creator<BipDialogType.Custom> {
    override fun createFromParcel(parcel: Parcel) = BipDialogType.Custom(parcel.readString() ?: "", parcel.readInt())
    override fun newArray(size: Int) = arrayOfNulls<BipDialogType.Custom>(size)
}

class CustomStyleCreator : Parcelable.Creator<BipDialogType.CustomStyle> {
    override fun createFromParcel(parcel: Parcel) = BipDialogType.CustomStyle(parcel.readString() ?: "", parcel.readInt())
    override fun newArray(size: Int) = arrayOfNulls<BipDialogType.CustomStyle>(size)
}

class RadioButtonCreator : Parcelable.Creator<BipDialogType.RadioButton> {
    override fun createFromParcel(parcel: Parcel) = BipDialogType.RadioButton(parcel.readString() ?: "", parcel.readInt())
    override fun newArray(size: Int) = arrayOfNulls<BipDialogType.RadioButton>(size)
}

class ErrorCreator : Parcelable.Creator<BipDialogType.Error> {
    /**
     * The marker int is read and dropped, never checked. The result is the one object, so ===
     * against BipDialogType.Error still holds after a round trip.
     */
    override fun createFromParcel(parcel: Parcel): BipDialogType.Error = BipDialogType.Error.also { parcel.readInt() }
    override fun newArray(size: Int) = arrayOfNulls<BipDialogType.Error>(size)
}

class InfoCreator : Parcelable.Creator<BipDialogType.Info> {
    override fun createFromParcel(parcel: Parcel): BipDialogType.Info = BipDialogType.Info.also { parcel.readInt() }
    override fun newArray(size: Int) = arrayOfNulls<BipDialogType.Info>(size)
}

class SuccessCreator : Parcelable.Creator<BipDialogType.Success> {
    override fun createFromParcel(parcel: Parcel): BipDialogType.Success = BipDialogType.Success.also { parcel.readInt() }
    override fun newArray(size: Int) = arrayOfNulls<BipDialogType.Success>(size)
}

class WarningCreator : Parcelable.Creator<BipDialogType.Warning> {
    override fun createFromParcel(parcel: Parcel): BipDialogType.Warning = BipDialogType.Warning.also { parcel.readInt() }
    override fun newArray(size: Int) = arrayOfNulls<BipDialogType.Warning>(size)
}
