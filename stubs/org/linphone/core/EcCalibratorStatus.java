// Stand-in for the Linphone SDK's org.linphone.core.EcCalibratorStatus (see Core.java): the result of an echo canceller calibration.
package org.linphone.core;

public enum EcCalibratorStatus {
    InProgress, Done, Failed, DoneNoEcho
}
