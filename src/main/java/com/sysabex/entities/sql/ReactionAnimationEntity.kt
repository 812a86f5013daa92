package com.sysabex.entities.sql

/** A reaction whose animation plays over a message. */
data class ReactionAnimationEntity(val messageId: String, val reaction: String)
