// Stand-in for the Linphone SDK's org.linphone.core.CoreException (VoIP engine; not on Maven Central): what the
// engine throws when an operation on it fails.
package org.linphone.core;

public class CoreException extends Exception {
    public CoreException(String message) {
        super(message);
    }
}
