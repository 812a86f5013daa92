package com.sysabex.bip.ui.chat;

import com.sysabex.bip.ui.base.BaseFragmentActivity;

/** The screen of one point of interest of a multi-location message; the map views load its marker icon. */
public class MultiLocationPoiDetailActivity extends BaseFragmentActivity {
}
