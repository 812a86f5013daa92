/*
 * Abstract base for appcompat action-mode callbacks that keeps a private choice flag, initially
 * off.
 */
package com.sysabex.bip.voip.callhistory;

import androidx.appcompat.view.ActionMode;

public abstract class NewCallMultiChoiceModeListener implements ActionMode.Callback {
   private boolean choiceEnabled = false;
}
