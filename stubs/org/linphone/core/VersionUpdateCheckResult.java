// Stand-in for the Linphone SDK's org.linphone.core.VersionUpdateCheckResult (see Core.java): the answer to a version check.
package org.linphone.core;

public enum VersionUpdateCheckResult {
    UpToDate, NewVersionAvailable, Error
}
