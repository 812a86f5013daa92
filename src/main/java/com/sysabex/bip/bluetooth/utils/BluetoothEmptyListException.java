/*
 * Checked exception with no message, no fields and only the default constructor.
 */
package com.sysabex.bip.bluetooth.utils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class BluetoothEmptyListException extends Exception {
    public static final int $stable = 0;
}
