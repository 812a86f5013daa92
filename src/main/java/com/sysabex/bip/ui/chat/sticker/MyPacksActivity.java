/*
 * Hosts the user's own sticker packs screen by inflating R.layout.activity_my_packs after the base
 * activity setup.
 */
package com.sysabex.bip.ui.chat.sticker;

import android.os.Bundle;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

public class MyPacksActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_packs);
    }
}
