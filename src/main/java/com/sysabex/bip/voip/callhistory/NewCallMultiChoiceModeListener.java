package com.sysabex.bip.voip.callhistory;

import android.support.v7.view.ActionMode;

public abstract class NewCallMultiChoiceModeListener implements ActionMode.Callback {
   private boolean choiceEnabled = false;
}
