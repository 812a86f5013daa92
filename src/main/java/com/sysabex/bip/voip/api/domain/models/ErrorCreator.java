package com.sysabex.bip.voip.api.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/** The CREATOR of CallEndReason.Error: reads back the int its writeToParcel writes and gives the one instance. */
public final class ErrorCreator implements Parcelable.Creator<CallEndReason.Error> {

    @Override
    public CallEndReason.Error createFromParcel(Parcel parcel) {
        parcel.readInt();
        return CallEndReason.Error.INSTANCE;
    }

    @Override
    public CallEndReason.Error[] newArray(int size) {
        return new CallEndReason.Error[size];
    }
}
