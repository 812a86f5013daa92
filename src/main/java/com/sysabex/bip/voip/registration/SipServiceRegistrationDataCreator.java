package com.sysabex.bip.voip.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.entities.sql.SipAccountEntity;

/**
 * The CREATOR of SipServiceRegistrationData: reads back what writeToParcel writes, in its order
 * (the service by enum name, then forRegister as 1 or 0).
 */
public final class SipServiceRegistrationDataCreator implements Parcelable.Creator<SipServiceRegistrationData> {

    @Override
    public SipServiceRegistrationData createFromParcel(Parcel parcel) {
        SipAccountEntity.Service service = SipAccountEntity.Service.valueOf(parcel.readString());
        return new SipServiceRegistrationData(service, parcel.readInt() != 0);
    }

    @Override
    public SipServiceRegistrationData[] newArray(int size) {
        return new SipServiceRegistrationData[size];
    }
}
