// Stand-in for the Linphone SDK's org.linphone.core.FriendList (see Core.java): a list of presence contacts (only passed to the engine's listeners).
package org.linphone.core;

public class FriendList {
}
