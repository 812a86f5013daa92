/*
 * Checked exception with no members; its type alone carries meaning.
 */
package com.sysabex.bip.ui.social;

public final class SocialParticipantExceedingLimitException extends Exception {
}
