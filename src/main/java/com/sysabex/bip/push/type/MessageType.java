/*
 * Holds the short string codes carried in a push payload's messageType field, compared with
 * equals. RemoteNotificationHandler checks CONFIG to skip the unreceived-messages notification and
 * UPLOAD_LOGS to start a log upload. Each code in this class is distinct, which keeps those
 * equality checks unambiguous.
 */
package com.sysabex.bip.push.type;

public class MessageType {

    public static final String TEXT = "T";

    public static final String BUZZ = "B";

    public static final String PHOTO = "P";

    public static final String AUDIO_NOTE = "A";

    public static final String CONTACT = "C";

    public static final String LOCATION = "L";

    public static final String DOCUMENT = "D";

    public static final String STICKER = "S";

    public static final String GIF = "G";

    public static final String UPLOAD_LOGS = "UL";

    public static final String MULTI_LOCATION = "ML";

    public static final String MISSED_CALL = "MC";

    public static final String MISSED_VIDEO_CALL = "MVC";

    /**
     * Shares the letter "M" with NotificationType.MESSAGE without clashing, since the two sets are
     * compared against different payload fields.
     */
    public static final String CAPS = "M";

    public static final String VIDEO = "V";

    public static final String MULTIPARTY_CALL_START = "GCS";

    public static final String FOLLOW_ME = "FM";
    public static final String TMM_SINGLE = "TMMS";
    public static final String RMM_SINGLE = "RMMS";
    public static final String TMM_MULTIPLE = "TMMM";
    public static final String TMM_QUCIK_REPLY = "TMMQR";
    public static final String TMM_POLL = "TMMP";
    public static final String TMM_IN_APP_PURCHASE = "TMMI";
    public static final String TMM_CAROUSEL = "TMMC";

    public static final String RMM_POLL = "RMMP";
    public static final String RMM_MULTIPLE = "RMMM";

    public static final String RECALL = "R";

    /**
     * Messages of this type never produce an unreceived-messages notification.
     */
    public static final String CONFIG = "CFG";
}
