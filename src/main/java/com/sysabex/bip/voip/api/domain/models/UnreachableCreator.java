package com.sysabex.bip.voip.api.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/** The CREATOR of CallEndReason.Unreachable: reads back the int its writeToParcel writes and gives the one instance. */
public final class UnreachableCreator implements Parcelable.Creator<CallEndReason.Unreachable> {

    @Override
    public CallEndReason.Unreachable createFromParcel(Parcel parcel) {
        parcel.readInt();
        return CallEndReason.Unreachable.INSTANCE;
    }

    @Override
    public CallEndReason.Unreachable[] newArray(int size) {
        return new CallEndReason.Unreachable[size];
    }
}
