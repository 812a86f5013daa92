/*
 * Holds two nested enums: the kinds of file download and the ThreeDSecureTypes flows.
 */
package com.sysabex.util;

public class Enums {
    public enum FileDownloadTypes{
        AUDIO,DOCUMENT,THUMBNAIL,PHOTO,PHOTOHQ,VIDEO
    }

    public enum ThreeDSecureTypes{
        INAPPPURCHASE,ADDNEWCARD
    }

}
