/*
 * Chat states whose toString returns a lowercase word; for example, COMPOSING prints "composing".
 */
package com.sysabex.bip.ui.main.chatstate;

public enum ChatStateStatusString {
	
    ACTIVE("active"),
    COMPOSING("composing"),
    PAUSED("paused"),
    INACTIVE("inactive"),
    GONE("gone");
	
    private final String value;
    
 	private ChatStateStatusString(String value) {
 		this.value = value;
 	}
 	 
	@Override
	public String toString() {
		return value;
	}
}
