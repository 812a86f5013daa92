package com.sysabex.bip.ui.social

import android.view.View

/**
 * Shared click listener that does nothing.
 */
internal object NoOpClickListener : View.OnClickListener {
  /**
   * Intentionally empty, so one shared instance can stand in wherever a listener is required.
   */
  override fun onClick(view: View?) {
    // No operation
  }
}
