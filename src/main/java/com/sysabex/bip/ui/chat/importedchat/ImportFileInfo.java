/*
 * Describes one file from a chat export by its path and an int type, and is parcelled as that
 * string followed by that int. Equality and the hash both use the two fields, so the same path
 * with a different type is a different entry.
 */
package com.sysabex.bip.ui.chat.importedchat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.photoeditor.model.ItemCreator;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 1)
public final class ImportFileInfo implements Parcelable {

    public static final Parcelable.Creator<ImportFileInfo> CREATOR = new ItemCreator(16);
    public final String path;
    public final int type;

    public ImportFileInfo(String path, int type) {
        NullChecks.checkNotNull(path, "path");
        this.path = path;
        this.type = type;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.StringTemplates.endWithNumber(new StringBuilder("ImportFileInfo(path=").append(this.path).append(", type="), this.type, ')');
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
        if (!(obj instanceof ImportFileInfo)) {
            return false;
        }
        ImportFileInfo importFileInfo = (ImportFileInfo) obj;
        return NullChecks.areEqual(this.path, importFileInfo.path) && this.type == importFileInfo.type;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based combination: a path whose hash is 97 with type 2 gives 97 * 31 + 2 =
        // 3009.
        return (this.path.hashCode() * 31) + this.type;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        NullChecks.checkNotNull(parcel, "out");
        // A reader must take the path string first, then the type int.
        parcel.writeString(this.path);
        parcel.writeInt(this.type);
    }
}
