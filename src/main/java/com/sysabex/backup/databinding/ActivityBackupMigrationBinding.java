/*
 * Implements ViewBinding; getRoot returns null, so it supplies no root view.
 */
package com.sysabex.backup.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityBackupMigrationBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
