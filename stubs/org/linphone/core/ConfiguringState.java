// Stand-in for the Linphone SDK's org.linphone.core.ConfiguringState (see Core.java): the state of the engine's remote provisioning.
package org.linphone.core;

public enum ConfiguringState {
    Successful, Failed, Skipped
}
