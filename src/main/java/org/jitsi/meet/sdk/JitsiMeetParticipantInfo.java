/*
 * Holds a participant's alias, avatar and jid as nullable strings and moves them through a Parcel
 * or a Bundle. The Parcel side writes and reads the three fields in the fixed order alias, avatar,
 * jid. The Bundle side copies only present keys and non-null fields, so a field that is null stays
 * null after a round trip.
 */
package org.jitsi.meet.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class JitsiMeetParticipantInfo implements Parcelable {
    /**
     * Parcelable needs this creator to rebuild instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<JitsiMeetParticipantInfo> CREATOR = new Creator<JitsiMeetParticipantInfo>() {
        public JitsiMeetParticipantInfo createFromParcel(Parcel parcel) {
            return new JitsiMeetParticipantInfo(parcel);
        }

        public JitsiMeetParticipantInfo[] newArray(int i) {
            return new JitsiMeetParticipantInfo[i];
        }
    };
    private String alias;
    private String avatar;
    private String jid;

    public int describeContents() {
        return 0;
    }

    /**
     * The read order must match writeToParcel exactly; swapping two reads would put each value
     * into the wrong field.
     */
    protected JitsiMeetParticipantInfo(Parcel parcel) {
        this.alias = parcel.readString();
        this.avatar = parcel.readString();
        this.jid = parcel.readString();
    }

    public String getJid() {
        return this.jid;
    }

    public void setJid(String str) {
        this.jid = str;
    }

    public JitsiMeetParticipantInfo() {
    }

    /**
     * A missing key leaves its field null. A null bundle throws a NullPointerException on the
     * first containsKey call.
     */
    public JitsiMeetParticipantInfo(Bundle bundle) {
        if (bundle.containsKey("alias")) {
            this.alias = bundle.getString("alias");
        }
        if (bundle.containsKey("avatar")) {
            this.avatar = bundle.getString("avatar");
        }
        if (bundle.containsKey("jid")) {
            this.jid = bundle.getString("jid");
        }
    }

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(String str) {
        this.alias = str;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    /**
     * Null fields are left out rather than stored. For example, with alias "a" and avatar and jid
     * null, the bundle holds only the key "alias".
     */
    Bundle asBundle() {
        Bundle bundle = new Bundle();
        String str = this.alias;
        if (str != null) {
            bundle.putString("alias", str);
        }
        String str2 = this.avatar;
        if (str2 != null) {
            bundle.putString("avatar", str2);
        }
        String str3 = this.jid;
        if (str3 != null) {
            bundle.putString("jid", str3);
        }
        return bundle;
    }

    /**
     * writeString accepts null, and the constructor reads it back as null.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.alias);
        parcel.writeString(this.avatar);
        parcel.writeString(this.jid);
    }
}
