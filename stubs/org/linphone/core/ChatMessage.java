// Stand-in for the Linphone SDK's org.linphone.core.ChatMessage (see Core.java): a SIP chat message (only passed to the engine's listeners).
package org.linphone.core;

public class ChatMessage {
}
