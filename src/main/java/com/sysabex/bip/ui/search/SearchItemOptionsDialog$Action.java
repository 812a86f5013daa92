package com.sysabex.bip.ui.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchItemOptionsDialog$Action {
  SHOW_INFO,  LEAVE,  DELETE,  PIN,  UNPIN;

  /**
   * Built once from values(); getEntries returns this same list on every call.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
