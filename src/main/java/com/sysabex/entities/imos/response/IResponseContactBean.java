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
}
