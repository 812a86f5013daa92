/*
 * Gathers the shared string keys, limits and code values used by the follow-me code as static
 * members, grouped into nested classes such as SessionState, Decision and SpeedSettingKeys. Most
 * are final constants. maxDistanceMeters, maxLocationAgeMillis, sessionTimeoutMillis,
 * currentVersion and minimumVersion are plain static fields, so any code can reassign them at run
 * time.
 */
package com.sysabex.bip.utils;

public class FollowMeConstants
{

    // prefixes
    public static final String prefix = "fm_";
    public static final String actionDone = "actionDone";
    public static final String stopAction = "follow_me_stop";
    public static final String playPttAction = "follow_me_play_ptt";
    public static final String playPttForceAction = "follow_me_play_ptt_force";

    /* Record Time Limit */
    // in seconds
    public static final int minRecordSeconds = 10;
    /**
     * Together with minRecordSeconds this gives a range of 10 to 240 seconds, that is, up to four
     * minutes.
     */
    public static final int maxRecordSeconds = 240;
    /**
     * 4 * 60 * 60 = 14400 seconds, four hours; the product fits easily in an int.
     */
    public static final int maxSessionSeconds = 4 * 60 * 60;

    /* Retry Policy */
    public static final int retryCount = 10;
    public static final int pollIntervalSeconds = 10;

    /* Message Merge */
    public static final int maxSegments = 40;

    /* Constants */
    public static final String packetIdKey = "packetId";
    public static final String localPathKey = "localPath";
    public static final String recordTimeKey = "recordTime";
    public static final String jIdKey = "jId"; // follow me receiver jid
    public static final String aliasKey = "alias"; // follow me receiver alias
    public static final String forceKey = "force"; // force message play
    public static final String cancelKey = "cancel"; // cancel Follow Me

    /* location constants */
    @Deprecated
    public static float maxDistanceMeters = 300.0f;
    @Deprecated
    public static float maxLocationAgeMillis = 3000.0f;
    /**
     * 10000 ms is ten seconds.
     */
    public static long sessionTimeoutMillis = 10000; // session timeout

    /* Version Constants */
    public static String currentVersion = "3.3.9";
    public static String minimumVersion = "3.4.5";

    /* Location */
    public static enum LOCATION_SERVICES
    {
        GPS,
        NETWORK,
        GSM
    }

    /* Session */
    public class SessionState
    {
        /**
         * The string states here and the int codes further down are separate sets that share this
         * class: compare the strings with equals and the ints with ==.
         */
        public static final String pending = "pending"; // waiting approval
        public static final String active = "active"; // approved
        public static final String noSession = "noSession"; // no session
        /** A session's state in its details row, and the reason a session ended (the stop analytics). */
        public static final int STARTED = 0;
        public static final int FINISHED = 1;
        public static final int STOPPED_BY_USER = 2;
        public static final int STOPPED_BY_PEER = 3;
        public static final int STOPPED_AUTOMATICALLY = 4;
    }

    /* Decision */
    public class Decision
    {
        /**
         * Decision and Response2 use the same accepted and rejected texts, so the value alone does
         * not show which of the two sets it came from.
         */
        public static final String accepted = "accepted";
        public static final String rejected = "rejected";
    }

    /* Trigger Mode */
    public class TriggerMode
    {
        /**
         * These nested classes are inner classes, not static ones; they can still hold static
         * final compile-time constants, which are read as FollowMeConstants.TriggerMode.manual
         * without any instance.
         */
        public static final String automatic = "automatic";
        public static final String manual = "manual";
    }

    /* Response2 */
    public class Response2
    {
        public static final String accepted = "accepted";
        public static final String rejected = "rejected";
        public static final String canceled = "canceled";
        public static final String responded = "responded";
    }

    public class Progress
    {
        public static final String started = "started";
        public static final String finished = "finished";
    }

    public class Visibility
    {
        public static final String display = "display";
        public static final String hide = "hide";
    }

    public class SpeedSettingKeys
    {
        /**
         * Changing one of these texts changes the key itself, so anything stored under the old
         * text is no longer found by this constant.
         */
        public static final String doubleStand = "double_stand";
        public static final String distanceFilter = "distance_filter";
        public static final String noValidSpeedMode = "no_valid_speed_mode";
        public static final String fasterThanSpeedLimitToIgnore = "faster_than_speed_limit_to_ignore";
        public static final String fasterThanSpeedLimitToIgnoreLocationSpeed = "faster_than_speed_limit_to_ignore_location_speed";
        public static final String accuracyThreshold = "accuracy_threshold";
    }

    /* Speed Indicator */
    public class Indicator
    {
        /**
         * Single-letter codes, "A" for active and "I" for inactive.
         */
        public static final String active = "A";
        public static final String inactive = "I";
    }

    /* Threshold */
    public class Threshold
    {
        /**
         * 15.5f is exact in binary floating point, so comparing a float against it has no rounding
         * surprise.
         */
        public static final float accuracyLimit = 15.5f;
    }

    /* Toggle */
    public class Toggle
    {
        /**
         * Off is 0 and on is 1; any other int is neither.
         */
        public static final int off = 0;
        public static final int on = 1;
    }

    /* Result Codes */
    public static class Code
    {
        /**
         * These are boxed Integer constants, so compare them with equals or unbox them; == between
         * two of these objects holds only because autoboxing caches values from -128 to 127.
         */
        public static final Integer code0 = 0;
        public static final Integer code1 = 1;
        public static final Integer code2 = 2;
        public static final Integer code3 = 3;
        public static final Integer code4 = 4;
    }

}
