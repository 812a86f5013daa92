package com.sysabex.voip;

/** The VoIP errors the app tells the user of (CoreProvider.showError). */
public enum VoipErrors {
    GENERIC_ERROR
}
