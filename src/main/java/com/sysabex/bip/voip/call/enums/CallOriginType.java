/*
 * Defines three kinds of call origin: voice, video and GSM.
 */
package com.sysabex.bip.voip.call.enums;

public enum CallOriginType {
    VOICE,
    VIDEO,
    GSM
}
