/*
 * Codes for a push payload's notificationType; handleMessage ignores GROUP_JOIN and GENERIC and
 * acts on the other four.
 */
package com.sysabex.bip.push.type;

public class NotificationType {

    public static final String GROUP_JOIN = "J";

    public static final String MESSAGE = "M";

    public static final String CALL = "C";

    public static final String GENERIC = "G";

    public static final String OSS = "O";

    public static final String REGISTERED = "R";

}
