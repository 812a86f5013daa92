package com.sysabex.entities.sql.livelocation

/**
 * Entity can be used where live location with extra details is needed such as
 * [LiveLocationParticipantInfoEntity] for sender information.
 */
data class LiveLocationSessionWithExtraEntity(
    val sessionEntity: LiveLocationSessionEntity,
    val updateEntity: LiveLocationUpdateEntity,
    val participantInfoEntity: LiveLocationParticipantInfoEntity,
)
