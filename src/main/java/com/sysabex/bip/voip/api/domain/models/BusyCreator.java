package com.sysabex.bip.voip.api.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/** The CREATOR of CallEndReason.Busy: reads back the int its writeToParcel writes and gives the one instance. */
public final class BusyCreator implements Parcelable.Creator<CallEndReason.Busy> {

    @Override
    public CallEndReason.Busy createFromParcel(Parcel parcel) {
        parcel.readInt();
        return CallEndReason.Busy.INSTANCE;
    }

    @Override
    public CallEndReason.Busy[] newArray(int size) {
        return new CallEndReason.Busy[size];
    }
}
