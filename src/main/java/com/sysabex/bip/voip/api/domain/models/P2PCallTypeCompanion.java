package com.sysabex.bip.voip.api.domain.models;

/** The companion object of the enum P2PCallType (nothing calls a member of it). */
public final class P2PCallTypeCompanion {
}
