package com.sysabex.entities.sql.groupinvite

/** The group-invite privacy setting a privacy observer emits; its only user logs it and reads no field of it. */
class GroupInvitePrivacy
