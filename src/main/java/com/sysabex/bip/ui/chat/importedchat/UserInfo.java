/*
 * Holds one participant of an imported chat. It keeps the name as it appears in the export and
 * whether that name is a phone number, plus details that can be attached later: jid, display name,
 * avatar, status, and the me, blocked and contact flags. Only waUserName and isWaUsernamePhone are
 * final. writeToParcel writes every field except isLeft, in declaration order, so a reader must
 * follow that order.
 */
package com.sysabex.bip.ui.chat.importedchat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.camera.camera2.internal.StringTemplates;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.photoeditor.model.ItemCreator;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 0)
public final class UserInfo implements Parcelable {

    public final String waUserName;
    public final boolean isWaUsernamePhone;
    /**
     * Not final, so code holding the instance can change these after it is built.
     */
    public boolean isMe;
    public boolean isBlocked;
    public boolean isContact;
    public String bipJid;
    public String displayName;
    public String avatarUrl;
    public String statusText;
    /**
     * Nullable; the parcel keeps null apart from false, as shown in writeToParcel.
     */
    public Boolean flagEmoji;
    /** The export says this person left the group or was removed (ImportPatterns.addUser); not parcelled. */
    public boolean isLeft;

    public static final Parcelable.Creator<UserInfo> CREATOR = new ItemCreator(17);

    public UserInfo(String waUserName, boolean isWaUsernamePhone, boolean isMe, boolean isBlocked, boolean isContact, String bipJid, String displayName, String avatarUrl, String statusText, Boolean flagEmoji) {
        NullChecks.checkNotNull(waUserName, "waUserName");
        this.waUserName = waUserName;
        this.isWaUsernamePhone = isWaUsernamePhone;
        this.isMe = isMe;
        this.isBlocked = isBlocked;
        this.isContact = isContact;
        this.bipJid = bipJid;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.statusText = statusText;
        this.flagEmoji = flagEmoji;
    }

    @Override
    public final String toString() {
        String name = this.waUserName;
        boolean phone = this.isWaUsernamePhone;
        String jid = this.bipJid;
        boolean me = this.isMe;
        StringBuilder sb = new StringBuilder("(waUserName=");
        sb.append(name);
        sb.append(", isWaUsernamePhone=");
        sb.append(phone);
        sb.append(", bipJid=");
        sb.append(jid);
        sb.append(", isMe=");
        return StringTemplates.endWithFlag(sb, me, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // flag holds the value to write last for flagEmoji; it starts at 1 and drops to 0 for null
        // or false.
        int flag = 1;
        NullChecks.checkNotNull(parcel, "out");
        parcel.writeString(this.waUserName);
        parcel.writeInt(this.isWaUsernamePhone ? 1 : 0);
        parcel.writeInt(this.isMe ? 1 : 0);
        parcel.writeInt(this.isBlocked ? 1 : 0);
        parcel.writeInt(this.isContact ? 1 : 0);
        parcel.writeString(this.bipJid);
        parcel.writeString(this.displayName);
        parcel.writeString(this.avatarUrl);
        parcel.writeString(this.statusText);
        Boolean bool = this.flagEmoji;
        // A nullable Boolean takes one or two ints: null writes just 0, TRUE writes 1 then 1, and
        // FALSE writes 1 then 0. A reader must therefore check the first int before reading a
        // second.
        if (bool == null) {
            flag = 0;
        } else {
            parcel.writeInt(1);
            if (!bool.booleanValue()) {
                flag = 0;
            }
        }
        parcel.writeInt(flag);
    }
}
