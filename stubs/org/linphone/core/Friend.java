// Stand-in for the Linphone SDK's org.linphone.core.Friend (see Core.java): a presence contact of the engine (only passed to its listeners).
package org.linphone.core;

public class Friend {
}
