/*
 * Checked exception carrying no message, with a fixed serial version for serialization.
 */
package com.sysabex.bipvideo;

public class BipVideoInitException extends Exception {
    private static final long serialVersionUID = 1L;
}
