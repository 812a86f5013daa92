/*
 * Holds one selectable social category (a numeric id, a key and a display name) as a
 * BottomSheetSelectionDialog.Model, with getName supplying the name. It is Parcelable:
 * writeToParcel writes id, key and name in that order, and CategoryCreator reads them back in the
 * same order, so both sides must change together. equals, hashCode and toString all cover the
 * three fields.
 */
package com.sysabex.bip.ui.social.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.bip.ui.dialogs.BottomSheetSelectionDialog;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class SocialCategoryModel implements BottomSheetSelectionDialog.Model {

    public final int id;
    public final String key;
    public final String name;

    public SocialCategoryModel(int id, String key, String name) {
        NullChecks.checkNotNullParameter((Object) key, "key");
        NullChecks.checkNotNullParameter((Object) name, "name");
        this.id = id;
        this.key = key;
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        NullChecks.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeString(key);
        parcel.writeString(name);
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once. Otherwise only another SocialCategoryModel with
        // an equal id, key and name counts as equal.
        if (this != other) {
            if (other instanceof SocialCategoryModel) {
                SocialCategoryModel socialCategoryModel = (SocialCategoryModel) other;
                return this.id == socialCategoryModel.id && NullChecks.areEqual(key, socialCategoryModel.key) && NullChecks.areEqual(name, socialCategoryModel.name);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int id                   = this.id;
        String key               = this.key;
        int result               = key != null ? key.hashCode() : 0;
        String name = this.name;
        // Combines the fields as (id*31 + keyHash)*31 + nameHash; for id 2, key hash 5 and name
        // hash 7 that is (62+5)*31+7 = 2084.
        return (id * 31 + result) * 31 + (name != null ? name.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "SocialCategoryModel(id=" + this.id + ", key=" + key + ", name=" + name + ")";
    }

    public static final Parcelable.Creator<SocialCategoryModel> CREATOR = new CategoryCreator();

    public static final class CategoryCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            NullChecks.checkNotNullParameter(in, "in");
            // Reads an int, then two strings, mirroring writeToParcel; a different order would
            // swap key and name.
            return new SocialCategoryModel(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new SocialCategoryModel[size];
        }
    }
}
