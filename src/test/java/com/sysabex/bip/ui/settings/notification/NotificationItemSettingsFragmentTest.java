package com.sysabex.bip.ui.settings.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.BufferUnderflowException;

/**
 * The older per-chat notification page (nothing in the tree hosts it). Made by its own factory, as a host would make
 * it, it stops at the argument keys, which are hidden strings; made by class name, as the fragment manager restores
 * it, it stops loading: the class fills its table of hidden strings from an empty constant.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationItemSettingsFragmentTest {

    @Test
    public void itStopsAtItsHiddenStrings() {
        ArrayIndexOutOfBoundsException atKeys = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> NotificationItemSettingsFragment.FragmentFactory.newInstance(1, "905551112233@bip.example", ""));
        StackTraceElement where = atKeys.getStackTrace()[0];
        assertEquals(NotificationItemSettingsFragment.FragmentFactory.class.getName() + ".decode",
                where.getClassName() + "." + where.getMethodName());

        LinkageError atLoad = assertThrows(LinkageError.class,
                () -> Fragment.instantiate(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                        NotificationItemSettingsFragment.class.getName()));
        if (atLoad instanceof ExceptionInInitializerError) {
            Throwable cause = atLoad.getCause();
            assertTrue(String.valueOf(cause), cause instanceof BufferUnderflowException);
        } else {
            assertEquals(NoClassDefFoundError.class, atLoad.getClass());
        }
    }
}
