package com.sysabex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.data.util.JidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import o.PreferenceStore;
import unnamed.PreferencesProvider;

/** The shared preference helpers read and write one store, and the own JID and JID kinds come from it. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesAndJidTest {

    @Test
    public void valuesWrittenByOneHelperAreReadByTheOthers() {
        PreferenceHelper.putBoolean("SIM_STATE_CHANGED", true, false, 12);
        assertTrue(PreferenceHelper.getBoolean(false, "SIM_STATE_CHANGED"));
        assertTrue(PreferencesProvider.getPreferences().getBoolean("SIM_STATE_CHANGED", false));

        PreferenceStore.put("call_account_type", 1101);
        assertEquals(1101, (int) PreferenceStore.get("call_account_type", 0));
        // a stored value of another type than the default gives the default
        assertEquals("x", PreferenceStore.get("call_account_type", "x"));

        PreferenceStore.remove("call_account_type", true);
        assertEquals(7, (int) PreferenceStore.get("call_account_type", 7));
    }

    @Test
    public void ownJidComesFromRegistrationAndJidKindsFromTheirDomain() {
        assertFalse(JidUtils.isLoggedIn());
        PreferenceStore.putString("account_jabberID", "905551112233@Host");

        assertTrue(JidUtils.isLoggedIn());
        assertEquals("905551112233@host", JidUtils.getOwnJid());
        assertTrue(JidUtils.isOwnJid("905551112233@host/phone"));
        assertEquals("12345@host", JidUtils.toJid("12345"));
        assertEquals("12345", JidUtils.parseLocalpart("12345@host/res"));

        assertTrue(JidUtils.isGroupJid("g1@conference.host"));
        assertTrue(JidUtils.isBroadcast("b1@broadcast.host"));
        assertTrue(JidUtils.isService("s1@service.host"));
        assertTrue(JidUtils.isUserJid("12345@host"));
        assertFalse(JidUtils.isUserJid("g1@conference.host"));
    }
}
