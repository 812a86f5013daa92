package com.sysabex.bip.photoeditor.model;

/** How an edited item's drawn lines look; value is what CustomGalleryItem writes to a Parcel. */
public enum DrawLineType {
    NORMAL(0);

    private final int value;

    DrawLineType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static DrawLineType fromValue(int value) {
        for (DrawLineType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("incorrect type value = " + value);
    }
}
