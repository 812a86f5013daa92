/*
 * Parcelable value that pairs a SIP account service with a flag saying whether it is for
 * registering. Equality, hashing, toString and the parcel use only those two fields, while the
 * mutable sipAccount rides along outside them.
 */
package com.sysabex.bip.voip.registration;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.camera.camera2.internal.StringTemplates;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.entities.sql.SipAccountEntity;

@StabilityInferred(parameters = 0)
public final class SipServiceRegistrationData implements Parcelable {

    public static final Creator<SipServiceRegistrationData> CREATOR = new SipServiceRegistrationDataCreator();

    public final SipAccountEntity.Service service;
    public final boolean forRegister;
    /**
     * Not part of equals, hashCode or the parcel, so it is lost on a parcel round trip, and two
     * instances that differ only here are equal.
     */
    public SipAccountEntity sipAccount;

    public SipServiceRegistrationData(SipAccountEntity.Service service, boolean forRegister) {
        this.service = service;
        this.forRegister = forRegister;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SipServiceRegistrationData(service=");
        sb.append(this.service);
        sb.append(", forRegister=");
        return StringTemplates.endWithFlag(sb, this.forRegister, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SipServiceRegistrationData)) {
            return false;
        }
        SipServiceRegistrationData sipServiceRegistrationData = (SipServiceRegistrationData) obj;
        if (this.service != sipServiceRegistrationData.service) {
            return false;
        }
        return this.forRegister == sipServiceRegistrationData.forRegister;
    }

    @Override
    public final int hashCode() {
        // Built as service hash times 31 plus Boolean.hashCode, which is 1231 for true and 1237
        // for false; it matches equals on the same two fields.
        return Boolean.hashCode(this.forRegister) + (this.service.hashCode() * 31);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Order matters: the service goes as its enum name, then the flag as 1 or 0, and the
        // reader must take them back in that order.
        parcel.writeString(this.service.name());
        parcel.writeInt(this.forRegister ? 1 : 0);
    }
}
