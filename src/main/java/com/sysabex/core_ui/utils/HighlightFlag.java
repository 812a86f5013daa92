/*
 * Highlight options as bit masks. The last three use distinct bits, so ORing them (e.g. 1|4 = 5)
 * keeps each recoverable, while ALL has mask 0.
 */
package com.sysabex.core_ui.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HighlightFlag {
   ALL(0),
   ONLY_FIRST_ENTRY(1),
   SEPARATE_WORDS(2),
   ONLY_START_WITH(4);

   private static final EnumEntries<HighlightFlag> $ENTRIES = EnumEntriesKt.enumEntries(values());

   private final int mask;

   private HighlightFlag(int mask) {
      this.mask = mask;
   }

   public static EnumEntries<HighlightFlag> getEntries() {
      return $ENTRIES;
   }

   public final int getMask() {
      return this.mask;
   }
}
