/*
 * Saves two positions for one JID and expects the lookup to return the later one, 20, so a second
 * save for a chat replaces the first.
 */
package com.sysabex.bip.ui.chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The chat list's remembered scroll positions, looked up by chat. */
public class ChatListScrollStateManagerTest {

    @Test
    public void theLatestPositionOfAChatIsFound() {
        ChatListScrollStateManager.saveScrollState("905551112233@bip.test", 10);
        ChatListScrollStateManager.saveScrollState("905551112233@bip.test", 20);
        assertEquals(20, ChatListScrollStateManager.findScrollState("905551112233@bip.test").position);
    }
}
