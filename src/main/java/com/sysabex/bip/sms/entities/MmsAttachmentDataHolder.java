package com.sysabex.bip.sms.entities;

import android.net.Uri;

/**
 * An MMS's parts as the SMS chat shows it: its kind (MessageType: a picture, a picture not downloaded yet, or text), the
 * picture's part and size, and its text.
 */
public final class MmsAttachmentDataHolder {
    public int messageType;
    public boolean isDownloaded;
    public long mediaSize;
    public Uri fileUri;
    public String text;
}
