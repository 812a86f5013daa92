package com.sysabex.bip.groupinvite.revoke

/** Revokes a group's pending invites. The search screen only holds one; nothing calls a member of it yet. */
class GroupInviteRevoker
