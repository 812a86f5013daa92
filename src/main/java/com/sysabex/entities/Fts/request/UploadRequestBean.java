/*
 * Describes an upload: whether to encrypt, a compression duration and, for the six-argument form,
 * the receiver. FileType holds short type codes, and getFileTypeName turns a code into a display
 * label.
 */
package com.sysabex.entities.Fts.request;

public class UploadRequestBean {
    private final boolean useEncrypt;
    private final long compressDuration;

    /**
     * PHOTO and CAPS share the code "P"; the other codes are distinct.
     */
    public static class FileType {
        public static String PHOTO = "P";
        public static String AVATAR = "avatar";
        public static String VIDEO = "V";
        public static String CAPS = "P";
        public static String AUDIO = "A";
        public static String DOCUMENT = "D";
        public static String GIF = "G";
    }

    public UploadRequestBean(boolean useEncrypt) {
        this.useEncrypt = useEncrypt;
        // Without a duration argument the compression duration is 0.
        this.compressDuration = 0;
    }

    public UploadRequestBean(boolean useEncrypt, long compressDuration) {
        this.useEncrypt = useEncrypt;
        this.compressDuration = compressDuration;
    }

    private String receiver;

    /** A media message's upload: the avatar's owner (null for a message), the chat, the file type and the transfer's id. */
    public UploadRequestBean(String avatarOwner, String receiver, boolean isGroup, boolean isAvatar, String fileType, String txnId) {
        // Delegates to the single-flag constructor, so encryption is off and the duration is 0; of
        // its own arguments, only receiver is stored.
        this(false);
        this.receiver = receiver;
    }

    public String getReceiver() {
        return receiver;
    }


    public long getCompressDuration() {
        return this.compressDuration;
    }

    public boolean isUseEncrypt() {
        return this.useEncrypt;
    }

    /**
     * Compares the input against each code in order and returns the first match's label. "P"
     * yields "Photo" because PHOTO is tested before CAPS. Null or an unknown code yields an empty
     * string.
     */
    public static String getFileTypeName(String string) {
        if (FileType.PHOTO.equals(string)) {
            return "Photo";
        } else if (FileType.AVATAR.equals(string)) {
            return "Avatar";
        } else if (FileType.VIDEO.equals(string)) {
            return "Video";
        } else if (FileType.CAPS.equals(string)) {
            return "Caps";
        } else if (FileType.AUDIO.equals(string)) {
            return "Audio";
        } else if (FileType.DOCUMENT.equals(string)) {
            return "Document";
        } else if (FileType.GIF.equals(string)) {
            return "Gif";
        } else {
            return "";
        }
    }
}
