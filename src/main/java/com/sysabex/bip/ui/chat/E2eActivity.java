package com.sysabex.bip.ui.chat;

import android.os.Bundle;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * The end-to-end identity of a contact (Argument.JID, or the first of Argument.JID_LIST). The tree holds no
 * identity keys a screen could show, so it shows the contact it is about and nothing more.
 */
public class E2eActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jid = getIntent().getStringExtra(Argument.JID);
        ArrayList<String> jids = getIntent().getStringArrayListExtra(Argument.JID_LIST);
        if (jid == null && jids != null && !jids.isEmpty()) jid = jids.get(0);
        setTitle(R.string.e2e_identity_title);
        TextView title = new TextView(this);
        int padding = getResources().getDimensionPixelOffset(R.dimen.default_icon_size);
        title.setPadding(padding, padding, padding, padding);
        title.setText(ContactTitles.titleOf(this, jid));
        setContentView(title);
    }
}
