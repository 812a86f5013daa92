/*
 * Three input states. The emoji fragment checks for EMOJI_PANEL to decide when to bring back the
 * system keyboard.
 */
package com.sysabex.core_ui.emoji;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KeyboardType {
   NONE,
   SYSTEM_KEYBOARD,
   EMOJI_PANEL;

   private static final EnumEntries<KeyboardType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<KeyboardType> getEntries() {
      return $ENTRIES;
   }
}
