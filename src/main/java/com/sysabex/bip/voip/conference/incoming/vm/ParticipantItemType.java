/*
 * Names the two row kinds; ParticipantListAdapter uses each ordinal as the view type.
 */
package com.sysabex.bip.voip.conference.incoming.vm;

public enum ParticipantItemType {
    PARTICIPANT,
    HEADER_BUTTONS,
}
