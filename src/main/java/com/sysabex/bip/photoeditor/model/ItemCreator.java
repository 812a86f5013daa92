/*
 * Rebuilds one of eight parcelable models from a Parcel, picked by the int selector fixed when the
 * creator is built. createFromParcel hands the selector to read, which switches on it and pulls
 * the fields in sequence. newArray uses type to make an array of the same model. Both switches
 * know selectors 5, 12, 13 and 15 to 19, and both throw IllegalArgumentException for any other.
 * read calls itself for the lists inside case 15, so one parcel stream carries a chat import
 * together with its files and users.
 */
package com.sysabex.bip.photoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.bip.sms.entities.SmsMmsForwardBundle;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.document.DocumentEntity;
import com.sysabex.bip.ui.chat.document.DocumentSource;
import com.sysabex.bip.ui.chat.importedchat.ImportChatObject;
import com.sysabex.bip.ui.chat.importedchat.ImportFileInfo;
import com.sysabex.bip.ui.chat.importedchat.UserInfo;
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The CREATOR of the app's parcelable models, one selector per model (the number each model's CREATOR passes).
 * Each case reads the fields back in the order the model's writeToParcel writes them; booleans come as 0/1.
 */
public final class ItemCreator<T> implements Parcelable.Creator<T> {

    /**
     * Fixed per instance, so every call on this creator decodes the same model.
     */
    private final int selector;

    public ItemCreator(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel in) {
        // The cast is unchecked. A creator declared for another type than its selector's model
        // fails with ClassCastException only where the result is used.
        return (T) read(selector, in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        // Array.newInstance makes a real typed array (for example DocumentEntity[] for 12), so the
        // T[] cast holds at runtime where an Object[] would not.
        return (T[]) Array.newInstance(type(selector), size);
    }

    private static Class<?> type(int selector) {
        switch (selector) {
            case 5: return SmsMmsForwardBundle.class;
            case 12: return DocumentEntity.class;
            case 13: return CustomGalleryItem.class;
            case 15: return ImportChatObject.class;
            case 16: return ImportFileInfo.class;
            case 17: return UserInfo.class;
            case 18: return EmergencyUserModel.class;
            case 19: return GroupNewSelectedUserInfo.class;
            default: throw new IllegalArgumentException("no parcelable model " + selector);
        }
    }

    private static Object read(int selector, Parcel in) {
        switch (selector) {
            case 5: {
                SmsMmsForwardBundle bundle = new SmsMmsForwardBundle();
                bundle.recipient = in.readString();
                bundle.body = in.readString();
                // A single byte: any non-zero value reads as true.
                bundle.forwarded = in.readByte() != 0;
                return bundle;
            }
            case 12:
                // Enum.valueOf throws IllegalArgumentException for a name that matches no
                // DocumentSource constant, and NullPointerException for a null string.
                return new DocumentEntity(in.readString(), DocumentSource.valueOf(in.readString()));
            case 13:
                // The Parcel is passed on whole; this case reads nothing itself.
                return new CustomGalleryItem(in);
            case 15: {
                boolean oneToOne = in.readInt() != 0;
                String groupJid = in.readString();
                String chatName = in.readString();
                // Each list is preceded by its count. For example, fileCount 2 reads two (string,
                // int) records through case 16 before userCount is read.
                int fileCount = in.readInt();
                // The count also sizes the list; a negative count makes the ArrayList constructor
                // throw IllegalArgumentException.
                List<ImportFileInfo> files = new ArrayList<>(fileCount);
                for (int i = 0; i < fileCount; i++) {
                    files.add((ImportFileInfo) read(16, in));
                }
                int userCount = in.readInt();
                // Keeps read order but drops any user equal to an earlier one. The set can end up
                // smaller than userCount while every record is still consumed.
                LinkedHashSet<UserInfo> users = new LinkedHashSet<>();
                for (int i = 0; i < userCount; i++) {
                    users.add((UserInfo) read(17, in));
                }
                return new ImportChatObject(oneToOne, groupJid, chatName, files, users);
            }
            case 16:
                return new ImportFileInfo(in.readString(), in.readInt());
            case 17: {
                // Ten values in order: a string, four int booleans, four strings, then the
                // nullable flag (0 gives null, 1 then 0 gives false, 1 then 1 gives true).
                String waUserName = in.readString();
                boolean isWaUsernamePhone = in.readInt() != 0;
                boolean isMe = in.readInt() != 0;
                boolean isBlocked = in.readInt() != 0;
                boolean isContact = in.readInt() != 0;
                String bipJid = in.readString();
                String displayName = in.readString();
                String avatarUrl = in.readString();
                String statusText = in.readString();
                // A nullable Boolean: a 0 marker alone is null, else the value follows.
                Boolean flagEmoji = in.readInt() == 0 ? null : in.readInt() != 0;
                return new UserInfo(waUserName, isWaUsernamePhone, isMe, isBlocked, isContact, bipJid, displayName,
                        avatarUrl, statusText, flagEmoji);
            }
            case 18:
                // Java evaluates arguments left to right, so the parcel order here is string,
                // string, int flag, string.
                return new EmergencyUserModel(in.readString(), in.readString(), in.readInt() != 0, in.readString());
            case 19:
                // Read in order: three strings, then three int flags.
                return new GroupNewSelectedUserInfo(in.readString(), in.readString(), in.readString(),
                        in.readInt() != 0, in.readInt() != 0, in.readInt() != 0);
            default:
                throw new IllegalArgumentException("no parcelable model " + selector);
        }
    }
}
