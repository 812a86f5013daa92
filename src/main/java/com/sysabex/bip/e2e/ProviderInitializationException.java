/*
 * An unchecked exception type with no constructor parameters, message or fields of its own.
 */
package com.sysabex.bip.e2e;

public final class ProviderInitializationException extends RuntimeException {
}
