package com.sysabex.bip.ui.chat.caps.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The half-height caps browser (nothing in the tree hosts it, so the test adds it to a plain screen): like the
 * full-screen browser, its creation logs under a hidden tag of its base (CapsBaseFragment, an empty table), and it stops
 * there.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallCapsBrowserFragmentTest {

    @Test
    public void halfHeightBrowserStopsWhereItsBaseLogsUnderAHiddenTag() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Throwable stop = assertThrows(RuntimeException.class,
                () -> host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SmallCapsBrowserFragment()).commitNow());
        while (stop.getCause() != null) {
            stop = stop.getCause();
        }
        assertTrue(String.valueOf(stop), stop instanceof ArrayIndexOutOfBoundsException);
        boolean inBase = false;
        for (StackTraceElement frame : stop.getStackTrace()) {
            inBase |= frame.getClassName().equals(CapsBaseFragment.class.getName()) && frame.getMethodName().equals("decodeString");
        }
        assertTrue(inBase);
    }

    @Test
    public void theBrowsersBackgroundStepsEndWithItsViewsAndItsNextViewsCanStartMore() {
        SmallCapsBrowserFragment browser = new SmallCapsBrowserFragment();
        Disposable step = Disposables.empty();
        browser.subscriptions.add(step);

        browser.onDestroyView();

        assertTrue(step.isDisposed());
        assertFalse(browser.subscriptions.isDisposed());
    }
}
