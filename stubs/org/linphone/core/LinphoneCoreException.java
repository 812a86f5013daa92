// Stand-in for the old Linphone SDK's org.linphone.core.LinphoneCoreException (an engine call failed).
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
