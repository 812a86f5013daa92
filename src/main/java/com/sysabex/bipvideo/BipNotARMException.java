/*
 * Checked, message-less exception that BipVideoJNI throws when its native libraries were never
 * loaded.
 */
package com.sysabex.bipvideo;

public class BipNotARMException extends Exception {
    private static final long serialVersionUID = 1L;
}
