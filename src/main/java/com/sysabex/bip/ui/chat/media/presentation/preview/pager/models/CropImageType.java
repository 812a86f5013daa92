/*
 * Lists three uses a cropped image can go to: a group photo, a user photo or a wallpaper.
 * getEntries returns them in declaration order from a list built once when the enum loads.
 */
package com.sysabex.bip.ui.chat.media.presentation.preview.pager.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CropImageType {
    UPLOAD_GROUP_PHOTO,
    UPLOAD_USER_PHOTO,
    SET_PHOTO_AS_WALLPAPER;

    private static final EnumEntries<CropImageType> $ENTRIES;

    static {
        CropImageType[] values = values();
        $ENTRIES = EnumEntriesKt.enumEntries(values);
    }

    public static EnumEntries<CropImageType> getEntries() {
        return $ENTRIES;
    }
}
