// Stand-in for the Linphone SDK's org.linphone.core.SubscriptionState (see Core.java): the state of a SIP subscription.
package org.linphone.core;

public enum SubscriptionState {
    None, OutgoingProgress, IncomingReceived, Pending, Active, Terminated, Error, Expiring
}
