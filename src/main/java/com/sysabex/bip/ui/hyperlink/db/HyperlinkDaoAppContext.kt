/*
 * Supplies the application Context to the hyperlink DAO through AppContextHolder.
 */
package com.sysabex.bip.ui.hyperlink.db

import android.content.Context
import com.sysabex.bip.AppContextHolder

private object HyperlinkDaoAppContext : Function0<Context> {
  public override fun invoke(): Context = AppContextHolder.context()
}
