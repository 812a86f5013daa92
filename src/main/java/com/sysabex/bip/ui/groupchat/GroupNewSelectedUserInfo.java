/*
 * Holds one user picked for a new group: a required jid and alias, an optional photo, and three
 * flags. Gson maps the fields through @SerializedName, so renaming the Java fields leaves the JSON
 * keys unchanged. Parcelling goes out through writeToParcel and back in through CREATOR, so the
 * two must agree on field order and types. equals, hashCode and toString each cover all six
 * fields.
 */
package com.sysabex.bip.ui.groupchat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.camera.camera2.internal.StringTemplates;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.photoeditor.model.ItemCreator;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 0)
public final class GroupNewSelectedUserInfo implements Parcelable {
    /**
     * Reading from a Parcel is done by this shared creator outside the class; it has to stay in
     * step with the field order written in writeToParcel.
     */
    public static final Parcelable.Creator<GroupNewSelectedUserInfo> CREATOR = new ItemCreator(19);
    @SerializedName("jid")
    private String jid;
    @SerializedName("alias")
    private final String alias;
    @SerializedName("photo")
    private final String photo;
    @SerializedName("isBipUser")
    private final boolean isBipUser;
    @SerializedName("isGroupOwner")
    private final boolean isGroupOwner;
    @SerializedName("isStatic")
    private final boolean isStatic;

    /**
     * jid and alias pass through checkNotNullParameter, but photo does not and may be null;
     * equals, hashCode and writeToParcel all handle a null photo.
     */
    public GroupNewSelectedUserInfo(String jid, String alias, String photo, boolean isBipUser, boolean isGroupOwner, boolean isStatic) {
        NullChecks.checkNotNullParameter(jid, "jid");
        NullChecks.checkNotNullParameter(alias, "alias");
        this.jid = jid;
        this.alias = alias;
        this.photo = photo;
        this.isBipUser = isBipUser;
        this.isGroupOwner = isGroupOwner;
        this.isStatic = isStatic;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupNewSelectedUserInfo)) {
            return false;
        }
        GroupNewSelectedUserInfo groupNewSelectedUserInfo = (GroupNewSelectedUserInfo) obj;
        // areEqual compares null-safely, so two objects with null photos still count as equal when
        // the other fields match.
        if (!NullChecks.areEqual(this.jid, groupNewSelectedUserInfo.jid)) {
            return false;
        }
        if (!NullChecks.areEqual(this.alias, groupNewSelectedUserInfo.alias)) {
            return false;
        }
        if (!NullChecks.areEqual(this.photo, groupNewSelectedUserInfo.photo)) {
            return false;
        }
        if (this.isBipUser != groupNewSelectedUserInfo.isBipUser) {
            return false;
        }
        if (this.isGroupOwner != groupNewSelectedUserInfo.isGroupOwner) {
            return false;
        }
        return this.isStatic == groupNewSelectedUserInfo.isStatic;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getJid() {
        return this.jid;
    }

    public final String getPhoto() {
        return this.photo;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier scheme: jid's hash times 31 is combined with alias by
        // hashStep, then photo (null counts as 0) and each flag as 1231 for true or 1237 for false
        // are folded in, times 31 each step. It dereferences jid directly, so jid must be
        // non-null.
        int g = androidx.compose.animation.DataClassHelpers.hashStep(this.alias, this.jid.hashCode() * 31, 31);
        String photo = this.photo;
        return ((((((g + (photo == null ? 0 : photo.hashCode())) * 31) + (this.isBipUser ? 1231 : 1237)) * 31) + (this.isGroupOwner ? 1231 : 1237)) * 31) + (this.isStatic ? 1231 : 1237);
    }

    public final boolean isBipUser() {
        return this.isBipUser;
    }

    public final boolean isStatic() {
        return this.isStatic;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupNewSelectedUserInfo(jid=");
        sb.append(this.jid);
        sb.append(", alias=");
        sb.append(this.alias);
        sb.append(", photo=");
        sb.append(this.photo);
        sb.append(", isBipUser=");
        sb.append(this.isBipUser);
        sb.append(", isGroupOwner=");
        sb.append(this.isGroupOwner);
        sb.append(", isStatic=");
        return StringTemplates.endWithFlag(sb, this.isStatic, ')');
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This order is the wire format: three strings, then three ints with 1 for true and 0 for
        // false; adding, removing or reordering a field breaks reading by CREATOR.
        NullChecks.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.jid);
        parcel.writeString(this.alias);
        parcel.writeString(this.photo);
        parcel.writeInt(this.isBipUser ? 1 : 0);
        parcel.writeInt(this.isGroupOwner ? 1 : 0);
        parcel.writeInt(this.isStatic ? 1 : 0);
    }

    /**
     * Shorthand for a member who is neither group owner nor static, e.g. ("j", "a", null, true)
     * gives isGroupOwner false and isStatic false.
     */
    public GroupNewSelectedUserInfo(String jid, String alias, String photo, boolean isBipUser) {
        this(jid, alias, photo, isBipUser, false, false);
    }
}
