package com.sysabex.entities.Imos.response;

public interface IResponseContactBean {

    boolean hasBip();

    boolean isValid();

    /**
     * Formatted value; UploadContactResponseBean returns its normalized field here.
     */
    String getFormatted();

    String getRaw();

    String getDomain();

    /** The contact's nickname from its vCard; null where the answer carries none. */
    default String getNick() {
        return null;
    }

    /** The contact's status line from its vCard; null where the answer carries none. */
    default String getStatus() {
        return null;
    }
}
