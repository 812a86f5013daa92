/*
 * Subtype of BaseException that adds no fields or behaviour of its own.
 */
package com.sysabex.bip.gaming.exception;

public class ServerException extends BaseException {

}
