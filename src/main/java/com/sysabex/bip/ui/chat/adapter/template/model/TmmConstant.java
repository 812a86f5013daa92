/*
 * Holds the string keys compared for template-message action types, their responses, poll choice
 * modes and location. The fields are static but not final, so they are not compile-time constants
 * and cannot serve as switch case labels.
 */
package com.sysabex.bip.ui.chat.adapter.template.model;

public class TmmConstant {
    
    public static String SUBMIT = "submit";
    public static String EXTBROWSER = "extbrowser";
    public static String INAPP = "inapp";
    public static String IN_APP_PURCHASE = "consent-inapp";
    public static String IN_APP_PURCHASE_RESPONSE = "consent-inapp-response";
    public static String POSTBACK= "postback";
    
    public static String POSTBACKRESPONSE= "postbackresponse";
    public static String POLLRESPONSE= "pollresponse";
    public static String QRCODERESPONSE= "qrcoderesponse";
    
    public static String MULTIBUTTONPOLLRESPONSE= "poll-multibutton-response";
    
    public static String SINGLE_CHOICE = "single";
    public static String MULTI_CHOICE= "multi";
    
    public static String LOCATION = "location";
}
