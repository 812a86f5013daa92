/*
 * Holds one emergency contact's jid, alias, isTimsUser flag and photo as an immutable value with
 * data-class style equals, hashCode and toString, and writes it to a Parcel. The from factory maps
 * a UserEntity and turns a null entity, jid or alias into empty strings, so models it builds
 * always have non-null jid and alias.
 */
package com.sysabex.bip.ui.emergency.dboperations;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.animation.DataClassHelpers;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.photoeditor.model.ItemCreator;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.entities.Sql.UserEntity;

@StabilityInferred(parameters = 1)
public final class EmergencyUserModel implements Parcelable {
    /**
     * Whatever reads a model back from a Parcel must take the fields in the order writeToParcel
     * writes them: jid, alias, int flag, photo.
     */
    public static final Parcelable.Creator<EmergencyUserModel> CREATOR = new ItemCreator(18);
    public final String jid;
    public final String alias;
    public final boolean isTimsUser;
    public final String userPhoto;

    public EmergencyUserModel(String jid, String alias, boolean isTimsUser, String userPhoto) {
        this.jid = jid;
        this.alias = alias;
        this.isTimsUser = isTimsUser;
        this.userPhoto = userPhoto;
    }

    /** Builds a model from the user entity, or an empty model when there is none. */
    public static final EmergencyUserModel from(UserEntity entity) {
        if (entity == null) {
            // A null entity still yields a model, with empty jid and alias, a false flag and no
            // photo, so callers never get null back.
            return new EmergencyUserModel("", "", false, null);
        }
        String jid = entity.getJid();
        String alias = entity.getAlias();
        return new EmergencyUserModel(jid == null ? "" : jid, alias != null ? alias : "", entity.isTimsUser(),
                entity.getAvatar());
    }

    @Override
    public final int hashCode() {
        // jid.hashCode() is called without a null check, so a model built through the constructor
        // needs a non-null jid for hashing.
        int result = jid.hashCode() * 31;
        // Each field is folded in by multiplying by 31, and 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false.
        int result1 = (DataClassHelpers.hashStep(alias, result, 31) + (isTimsUser ? 1231 : 1237)) * 31;
        String userPhoto = this.userPhoto;
        // A null photo adds 0, which agrees with equals treating two null photos as equal.
        return result1 + (userPhoto == null ? 0 : userPhoto.hashCode());
    }

    @Override
    public final String toString() {
        return DataClassHelpers.endWith(new StringBuilder("EmergencyUserModel(jid=").append(jid).append(", alias=").append(alias)
                .append(", isTimsUser=").append(isTimsUser).append(", userPhoto="), userPhoto, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmergencyUserModel)) {
            return false;
        }
        EmergencyUserModel model = (EmergencyUserModel) other;
        // Compares the same four fields that hashCode uses, so equal models always hash equally.
        if (!NullChecks.areEqual(jid, model.jid)) {
            return false;
        }
        if (!NullChecks.areEqual(alias, model.alias)) {
            return false;
        }
        if (isTimsUser != model.isTimsUser) {
            return false;
        }
        if (!NullChecks.areEqual(userPhoto, model.userPhoto)) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(jid);
        out.writeString(alias);
        // The boolean goes in as an int, 1 for true and 0 for false.
        out.writeInt(isTimsUser ? 1 : 0);
        out.writeString(userPhoto);
    }
}
