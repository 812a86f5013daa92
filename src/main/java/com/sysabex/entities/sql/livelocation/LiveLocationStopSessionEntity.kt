package com.sysabex.entities.sql.livelocation

/** Durdurulacak oturumun kimliği ve durdurma mesajının kimliği */
data class LiveLocationStopSessionEntity(
    val sessionId: String,
    val stopMessagePid: String? = null,
)
