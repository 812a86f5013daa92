// Stand-in for the Linphone SDK's org.linphone.core.GlobalState (see Core.java): the engine's own state (On once it runs).
package org.linphone.core;

public enum GlobalState {
    Off, Startup, On, Shutdown, Configuring
}
