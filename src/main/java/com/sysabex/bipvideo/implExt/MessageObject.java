package com.sysabex.bipvideo.implExt;

/**
 * videoEditedInfo starts null.
 */
public class MessageObject {
    public VideoEditedInfo videoEditedInfo = null;
}
