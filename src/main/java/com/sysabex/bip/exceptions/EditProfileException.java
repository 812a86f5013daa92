package com.sysabex.bip.exceptions;

/** A profile or group edit the server refused; its message is shown to the user as is. */
public class EditProfileException extends Exception {
    public EditProfileException(String message) {
        super(message);
    }
}
