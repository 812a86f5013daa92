/*
 * Holds a pending intent typed as Any, checked by class name at construction.
 */
package com.sysabex.entities.gps

class PendingIntentWrapper(val pendingIntent: Any) {
  companion object {
    private const val PENDING_INTENT_CANONICAL_NAME = "android.app.PendingIntent"
  }
  
  init {
    // This is an exact name match, so subclasses are rejected too.
    if (pendingIntent.javaClass.canonicalName != PENDING_INTENT_CANONICAL_NAME)
      throw IllegalStateException("Types not match")
  }
}
