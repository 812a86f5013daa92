/*
 * Holds one chat export picked for import: whether it is a one-to-one chat, the group id and the
 * chat name, the exported files, and the people found in it. It moves all of this between Android
 * components as a Parcel. equals and hashCode both cover all five fields, so two objects built
 * from the same export compare equal. writeToParcel writes the fields in a fixed order and hands
 * each file and each user to its own writeToParcel, so the reading side must consume them in that
 * same order.
 */
package com.sysabex.bip.ui.chat.importedchat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.photoeditor.model.ItemCreator;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@StabilityInferred(parameters = 0)
public final class ImportChatObject implements Parcelable {

    public final boolean isOneToOneChat;
    public final String groupJid;
    public final String chatName;
    public final List<ImportFileInfo> localFiles;
    /**
     * Arrives as a LinkedHashSet, so users keep the order they were added in, and writeToParcel
     * writes them in that order.
     */
    public final Set<UserInfo> users;

    /**
     * The Parcel reader for this type; it has to read fields in exactly the order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator<ImportChatObject> CREATOR = new ItemCreator(15);

    /**
     * groupJid, chatName and localFiles go through NullChecks.checkNotNull; users does not and is
     * stored as given.
     */
    public ImportChatObject(boolean isOneToOneChat, String groupJid, String chatName, List<ImportFileInfo> localFiles, LinkedHashSet<UserInfo> users) {
        NullChecks.checkNotNull(groupJid, "groupJid");
        NullChecks.checkNotNull(chatName, "chatName");
        NullChecks.checkNotNull(localFiles, "localFiles");
        this.isOneToOneChat = isOneToOneChat;
        this.groupJid = groupJid;
        this.chatName = chatName;
        this.localFiles = localFiles;
        this.users = users;
    }

    /** The same flag under the names the import screens read. */
    public final boolean isOneToOne() {
        return isOneToOneChat;
    }

    public final boolean isP2P() {
        return isOneToOneChat;
    }

    /** The export's files and the chat's name, under the names the newer import screen reads. */
    public final List<ImportFileInfo> getFiles() {
        return localFiles;
    }

    public final String getTitle() {
        return chatName;
    }

    @Override
    public final int hashCode() {
        // Starts from 1231 or 1237, the values Boolean.hashCode gives for true and false, times
        // 31. It then folds in groupJid, chatName and localFiles, and finally adds the users set's
        // hash, so it covers the same fields equals compares.
        return this.users.hashCode() + androidx.compose.animation.DataClassHelpers.listHashStep(this.localFiles, androidx.compose.animation.DataClassHelpers.hashStep(this.chatName, androidx.compose.animation.DataClassHelpers.hashStep(this.groupJid, (this.isOneToOneChat ? 1231 : 1237) * 31, 31), 31), 31);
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
        if (!(obj instanceof ImportChatObject)) {
            return false;
        }
        ImportChatObject importChatObject = (ImportChatObject) obj;
        // Compares the boolean first, then the two strings, the file list and the user set; the
        // first difference returns false.
        if (this.isOneToOneChat != importChatObject.isOneToOneChat) {
            return false;
        }
        if (!NullChecks.areEqual(this.groupJid, importChatObject.groupJid)) {
            return false;
        }
        if (!NullChecks.areEqual(this.chatName, importChatObject.chatName)) {
            return false;
        }
        if (!NullChecks.areEqual(this.localFiles, importChatObject.localFiles)) {
            return false;
        }
        if (!NullChecks.areEqual(this.users, importChatObject.users)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        boolean oneToOne = this.isOneToOneChat;
        String jid = this.groupJid;
        String name = this.chatName;
        List list = this.localFiles;
        Set set = this.users;
        StringBuilder sb = new StringBuilder("ImportChatObject(isOneToOneChat=");
        sb.append(oneToOne);
        sb.append(", groupJid=");
        sb.append(jid);
        sb.append(", chatName=");
        sb.append(name);
        sb.append(", localFiles=");
        sb.append(list);
        sb.append(", users=");
        sb.append(set);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        NullChecks.checkNotNull(parcel, "out");
        // The flag goes out as the int 1 or 0. Each collection is written as its size followed by
        // its elements: for example, two files and one user give count 2, two file records, count
        // 1, then one user record.
        parcel.writeInt(this.isOneToOneChat ? 1 : 0);
        parcel.writeString(this.groupJid);
        parcel.writeString(this.chatName);
        List list = this.localFiles;
        parcel.writeInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((ImportFileInfo) it.next()).writeToParcel(parcel, i);
        }
        Set set = this.users;
        parcel.writeInt(set.size());
        Iterator it2 = set.iterator();
        while (it2.hasNext()) {
            ((UserInfo) it2.next()).writeToParcel(parcel, i);
        }
    }
}
