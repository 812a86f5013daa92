// Stand-in for the Linphone SDK's org.linphone.core.PublishState (see Core.java): the state of a SIP publication.
package org.linphone.core;

public enum PublishState {
    None, Progress, Ok, Error, Expiring, Cleared
}
