package com.sysabex.bip.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen's generated twin, started by its own intent builder (nothing in the tree starts it): it reads its
 * intent's extra under a hidden name, so with extras it stops there, before the search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEveryWhereActivityTwinTest {

    @Test
    public void theTwinStopsOnTheHiddenNameOfItsExtra() {
        Intent intent = SearchEveryWhereActivity_.createBuilder(ApplicationProvider.getApplicationContext())
                .putExtra("EXTRA_TYPE", SearchTypeAction.CONTACTS).get();
        assertEquals(SearchEveryWhereActivity_.class.getName(), intent.getComponent().getClassName());
        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class,
                () -> Robolectric.buildActivity(SearchEveryWhereActivity_.class, intent).create());
        assertEquals("hidden strings are not decoded", stop.getMessage());
    }
}
