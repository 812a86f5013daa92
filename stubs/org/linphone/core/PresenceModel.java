// Stand-in for the Linphone SDK's org.linphone.core.PresenceModel (see Core.java): a contact's presence (only passed to the engine's listeners).
package org.linphone.core;

public class PresenceModel {
}
