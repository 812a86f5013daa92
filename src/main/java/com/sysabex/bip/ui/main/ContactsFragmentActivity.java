/*
 * An activity whose navigation item type is always CONTACT_LIST; everything else comes from
 * NavigationItemActivity.
 */
package com.sysabex.bip.ui.main;

import com.sysabex.bip.ui.navigation.NavigationItemType;

public class ContactsFragmentActivity extends NavigationItemActivity {
    @Override
    public final NavigationItemType getNavigationItemType() {
        return NavigationItemType.CONTACT_LIST;
    }
}
