/*
 * Writes each model through its own writeToParcel, reads it back with its CREATOR, then compares
 * the result by equals or field by field. UserInfo makes two round trips, so both a null and a set
 * flagEmoji are covered, along with the fields written after it. CustomGalleryItem carries a
 * timestamp, a selection flag and a caption set after construction.
 */
package com.sysabex.bip.photoeditor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.bip.ui.chat.document.DocumentEntity;
import com.sysabex.bip.ui.chat.document.DocumentSource;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryContentType;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption;
import com.sysabex.bip.ui.chat.importedchat.UserInfo;
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens hand these models to each other in intents: each comes back from its parcel as it went in. */
@RunWith(RobolectricTestRunner.class)
public class ParcelableModelsTest {

    /**
     * Writes with flags 0, then rewinds to position 0 so the creator reads from the start. The
     * parcel is recycled in finally even when reading throws, and the returned object is built by
     * the creator from the parcel's contents.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void modelsComeBackFromTheirParcels() {
        EmergencyUserModel contact = new EmergencyUserModel("905551112233@bip.example", "Ayse", true, null);
        assertEquals(contact, roundTrip(contact, EmergencyUserModel.CREATOR));

        GroupNewSelectedUserInfo member = new GroupNewSelectedUserInfo("a@bip.example", "Ali", "p.jpg", true, false, true);
        assertEquals(member, roundTrip(member, GroupNewSelectedUserInfo.CREATOR));

        DocumentEntity document = new DocumentEntity("content://docs/1", DocumentSource.GALLERY);
        assertEquals(document, roundTrip(document, DocumentEntity.CREATOR));

        // The imported chat's user: a null emoji flag stays null, a set one keeps its value and the fields after it.
        UserInfo noFlag = roundTrip(new UserInfo("Veli", false, true, false, true, "v@bip.example", "Veli", null, "hi", null),
                UserInfo.CREATOR);
        // A Boolean written as a plain boolean could not come back as null, so this checks that
        // the null case survives.
        assertNull(noFlag.flagEmoji);
        assertTrue(noFlag.isMe);
        UserInfo flagged = roundTrip(new UserInfo("+905550000000", true, false, true, false, null, "Deniz", "a.png", null, true),
                UserInfo.CREATOR);
        assertEquals(Boolean.TRUE, flagged.flagEmoji);
        assertEquals("a.png", flagged.avatarUrl);
        assertTrue(flagged.isBlocked);

        // Parcel readers call newArray to size arrays of this type; this checks that it honours
        // the requested length of 3.
        assertEquals(3, UserInfo.CREATOR.newArray(3).length);

        // A picked gallery photo keeps its media id, paths, selection and caption on its way to the next screen.
        CustomGalleryItem picked = new CustomGalleryItem(42, CustomGalleryContentType.TYPE_PHOTO,
                "content://media/external/images/media/42", "/sdcard/DCIM/a.jpg");
        picked.setTimestamp(1000);
        picked.selected = true;
        picked.caption = MediaCaption.from("look");
        CustomGalleryItem back = roundTrip(picked, CustomGalleryItem.CREATOR);
        assertEquals(picked, back);
        assertTrue(back.selected && back.isPhoto());
        assertEquals("look", back.caption.getText());
        // The display path is the file path given as the last constructor argument, not the
        // content URI.
        assertEquals("/sdcard/DCIM/a.jpg", back.getDisplayPath());
    }
}
