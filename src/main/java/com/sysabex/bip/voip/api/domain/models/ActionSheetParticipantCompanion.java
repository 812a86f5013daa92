package com.sysabex.bip.voip.api.domain.models;

/** The companion object of the enum AudioSourceType (nothing calls a member of it). */
public final class ActionSheetParticipantCompanion {
}
