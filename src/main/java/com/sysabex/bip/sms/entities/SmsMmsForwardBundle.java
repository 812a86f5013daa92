/*
 * A Parcelable carrier for a recipient, a message body and a forwarded flag, written into a Parcel
 * field by field.
 */
package com.sysabex.bip.sms.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.bip.photoeditor.model.ItemCreator;

public class SmsMmsForwardBundle implements Parcelable {
    public static final Parcelable.Creator<SmsMmsForwardBundle> CREATOR = new ItemCreator(5);
    public String body;
    public boolean forwarded;
    public String recipient;

    public SmsMmsForwardBundle() {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.recipient);
        parcel.writeString(this.body);
        parcel.writeByte(this.forwarded ? (byte) 1 : (byte) 0);
    }

    public SmsMmsForwardBundle(int i) {
    }
}
