package com.sysabex.bip.ui.main;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.BufferUnderflowException;

/**
 * The older chat list's two pages (ChatsFragment, ServicesFragment of ui.main) are made by their own newInstance().
 * Their base ConversationsFragment fills its hidden-string table from an empty string as the class initializes, so
 * neither page can be made: the job stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderChatPagesTest {

    @Test
    public void chatsPageStopsWhereItsBaseFillsItsHiddenStringTable() {
        try {
            ChatsFragment.newInstance();
            fail("the Chats page was made");
        } catch (Throwable stop) {
            assertStopsInTheBasesTable(stop);
        }
    }

    @Test
    public void servicesPageStopsAtTheSameTable() {
        try {
            ServicesFragment.newInstance();
            fail("the Services page was made");
        } catch (Throwable stop) {
            assertStopsInTheBasesTable(stop);
        }
    }

    /** The first try fails in the base's static initializer; a later one finds the class unusable. */
    private static void assertStopsInTheBasesTable(Throwable stop) {
        if (stop instanceof ExceptionInInitializerError) {
            assertTrue(String.valueOf(stop.getCause()), stop.getCause() instanceof BufferUnderflowException);
            boolean inBase = false;
            for (StackTraceElement element : stop.getCause().getStackTrace()) {
                inBase |= element.getClassName().equals(ConversationsFragment.class.getName()) && element.getMethodName().equals("<clinit>");
            }
            assertTrue("stopped outside ConversationsFragment.<clinit>", inBase);
        } else {
            assertTrue(String.valueOf(stop), stop instanceof NoClassDefFoundError
                    && stop.getMessage().contains("ConversationsFragment"));
        }
    }
}
